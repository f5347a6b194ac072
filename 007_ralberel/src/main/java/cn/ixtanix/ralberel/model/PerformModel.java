/*
 * Describes one performance row that the xUtils database layer maps to the perform table. Each
 * @Column field is a column, and id is the primary key. Name, group, number, image, venue and
 * three perform_* values are strings, while start and end times are long values. The TicketModel
 * list has no column and travels with the object only in memory or through Java serialization.
 * Public fields and matching getters and setters give two equal ways to read and write the same
 * state.
 */
package cn.ixtanix.ralberel.model;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Binds the class to the perform table. It implements Serializable without a fixed
 * serialVersionUID, so the stream id is computed from the class shape and changes when fields
 * change.
 */
@Table(name = "perform")
public class PerformModel implements Serializable{
    /**
     * Primary key column held as an int, so a model that was never assigned an id reads as 0.
     */
    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "perform_id")
    public String perform_id;

    @Column(name = "perform_group_id")
    public String perform_group_id;

    @Column(name = "name")
    public String name;

    @Column(name = "perform_num")
    public String perform_num;

    @Column(name = "project_image")
    public String project_image;

    @Column(name = "venue_name")
    public String venue_name;

    /**
     * First of three extra text columns. perform_two and perform_third are declared further down,
     * after the accessors, but map to columns the same way.
     */
    @Column(name = "perform_one")
    public String perform_one;

    public String getPerform_one() {
        return perform_one;
    }

    public void setPerform_one(String perform_one) {
        this.perform_one = perform_one;
    }

    public String getPerform_two() {
        return perform_two;
    }

    public void setPerform_two(String perform_two) {
        this.perform_two = perform_two;
    }

    public String getPerform_third() {
        return perform_third;
    }

    public void setPerform_third(String perform_third) {
        this.perform_third = perform_third;
    }

    @Column(name = "perform_two")
    public String perform_two;
    @Column(name = "perform_third")
    public String perform_third;

    /**
     * Stored as long values here, unlike the string perform_start_time in OrderDownloadModel. This
     * class does not fix the unit.
     */
    @Column(name = "perform_start_time")
    public long perform_start_time;
    @Column(name = "perform_end_time")
    public long perform_end_time;
    public List<TicketModel> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPerform_group_id() {
        return perform_group_id;
    }

    public void setPerform_group_id(String perform_group_id) {
        this.perform_group_id = perform_group_id;
    }

    public String getPerform_num() {
        return perform_num;
    }

    public void setPerform_num(String perform_num) {
        this.perform_num = perform_num;
    }

    public String getPerform_id() {
        return perform_id;
    }

    public void setPerform_id(String perform_id) {
        this.perform_id = perform_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProject_image() {
        return project_image;
    }

    public void setProject_image(String project_image) {
        this.project_image = project_image;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public List<TicketModel> getList() {
        return list;
    }

    public void setList(List<TicketModel> list) {
        this.list = list;
    }

    public long getPerform_start_time() {
        return perform_start_time;
    }

    public void setPerform_start_time(long perform_start_time) {
        this.perform_start_time = perform_start_time;
    }

    public long getPerform_end_time() {
        return perform_end_time;
    }

    public void setPerform_end_time(long perform_end_time) {
        this.perform_end_time = perform_end_time;
    }
}
