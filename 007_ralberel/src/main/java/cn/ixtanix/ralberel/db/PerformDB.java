/*
 * Reads and writes perform records and builds them, with their tickets, into the paged lists for
 * upcoming, usable and ended performances. The list queries join the ticket and perform tables
 * with raw SQL and map each cursor row into a PerformModel. They then ask TicketDB for a sorted
 * ticket list and a ticket count for each perform group. Writes are keyed on perform_group_id, and
 * saveOrUpdate passes each attached ticket to TicketDB, which encrypts and stores it. All access
 * goes through the shared MainDBManager handle.
 */
package cn.ixtanix.ralberel.db;

import android.database.Cursor;

import cn.ixtanix.ralberel.model.PerformModel;
import cn.ixtanix.ralberel.model.TicketModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PerformDB {
	private static PerformDB instance;

	private PerformDB() {
		super();
	}

	public static PerformDB getInstance() {
		if (instance == null) {
			synchronized (PerformDB.class) {
				if (instance == null) {
					instance = new PerformDB();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns whatever MainDBManager holds, which is null if no context was ever available.
	 */
	synchronized private DbManager getDb() {
		return MainDBManager.getInstance().getDb();
	}


	//获取待入场演唱会列表
	public List<PerformModel> getPerformStartList(int page, int pageSize, long currentTime) {
		List<PerformModel> list = new ArrayList<>();
		try {
			// DISTINCT over the perform columns makes a perform joined to several matching tickets
			// appear once. Ticket rows with no matching perform drop out because their null end
			// time fails the time comparison. Only performs ending after currentTime that have a
			// ticket whose status is not '001' qualify, earliest start first. The page number is
			// 1-based: page 3 with pageSize 10 gives offset 20.
			String sql = "select distinct perform.perform_group_id" + ",perform.perform_id,perform.project_image,perform.name" +
					",perform.venue_name, perform.perform_start_time,perform.perform_end_time,perform.perform_num" +
					" from ticket left outer join perform on perform.perform_group_id = ticket.perform_group_id where ticket.voucher_status != '001' " +
					"and  perform.perform_end_time > " + currentTime + " order by perform.perform_start_time" +
					" limit " + pageSize + " offset " + (page - 1) * pageSize;
			Cursor cursor = getDb().execQuery(sql);
			if (cursor != null) {
				try {

				while (cursor.moveToNext()) {
					PerformModel performModel = new PerformModel();
					performModel.setPerform_group_id(cursor.getString(cursor.getColumnIndex("perform_group_id")));
					performModel.setPerform_id(cursor.getString(cursor.getColumnIndex("perform_id")));
					performModel.setProject_image(cursor.getString(cursor.getColumnIndex("project_image")));
					performModel.setName(cursor.getString(cursor.getColumnIndex("name")));
					performModel.setVenue_name(cursor.getString(cursor.getColumnIndex("venue_name")));
					performModel.setPerform_start_time(cursor.getLong(cursor.getColumnIndex("perform_start_time")));
					performModel.setPerform_end_time(cursor.getLong(cursor.getColumnIndex("perform_end_time")));
					performModel.setPerform_num(cursor.getString(cursor.getColumnIndex("perform_num")));

					// TicketDB caps this query at two tickets, and the list is re-sorted by
					// TicketModel's own ordering.
					List<TicketModel> listmo = TicketDB.getInstance().getTicketsListByPerFormGroupId(performModel.getPerform_group_id());
					Collections.sort(listmo);
					performModel.setList(listmo);
					// Overwrites the perform_num read from the row with the count of this group's
					// tickets whose status is not '001'.
					performModel.setPerform_num(String.valueOf(TicketDB.getInstance().getTicketsListByPerFormGroupIdCount(performModel.getPerform_group_id())));
					list.add(performModel);
				}

				} finally {
				// Closing in finally releases the cursor even when mapping a row throws.
				if (cursor != null) {
					cursor.close();
				}
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;
	}

	//获取待使用演唱会列表
	public List<PerformModel> getPerformNormalList(int page, int pageSize, long currentTime) {
		List<PerformModel> list = new ArrayList<>();
		try {
			// Same query shape as the upcoming list, but only status '000' tickets count, so a
			// perform appears only while it still has such a ticket.
			String sql = "select distinct perform.perform_group_id" + ",perform.perform_id,perform.project_image,perform.name" +
					",perform.venue_name, perform.perform_start_time,perform.perform_end_time,perform.perform_num" +
					" from ticket left outer join perform on perform.perform_group_id = ticket.perform_group_id where ticket.voucher_status = '000' " +
					"and  perform.perform_end_time > " + currentTime + " order by perform.perform_start_time" +
					" limit " + pageSize + " offset " + (page - 1) * pageSize;
			Cursor cursor = getDb().execQuery(sql);
			if (cursor != null) {
				try {

				while (cursor.moveToNext()) {
					PerformModel performModel = new PerformModel();
					performModel.setPerform_group_id(cursor.getString(cursor.getColumnIndex("perform_group_id")));
					performModel.setPerform_id(cursor.getString(cursor.getColumnIndex("perform_id")));
					performModel.setProject_image(cursor.getString(cursor.getColumnIndex("project_image")));
					performModel.setName(cursor.getString(cursor.getColumnIndex("name")));
					performModel.setVenue_name(cursor.getString(cursor.getColumnIndex("venue_name")));
					performModel.setPerform_start_time(cursor.getLong(cursor.getColumnIndex("perform_start_time")));
					performModel.setPerform_end_time(cursor.getLong(cursor.getColumnIndex("perform_end_time")));
					performModel.setPerform_num(cursor.getString(cursor.getColumnIndex("perform_num")));
					// Here the list holds every '000' ticket of the group with no cap of two, and
					// perform_num becomes their count.
					List<TicketModel> listmo = TicketDB.getInstance().getTicketsListByPerFormGroupIdNormal(performModel.getPerform_group_id());
					Collections.sort(listmo);
					performModel.setList(listmo);
					performModel.setPerform_num(String.valueOf(TicketDB.getInstance().getTicketsListByPerFormGroupIdNormalCount(performModel.getPerform_group_id())));
					list.add(performModel);
				}

				} finally {
				if (cursor != null) {
					cursor.close();
				}
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	//查询已结束的演唱会列表
	public List<PerformModel> getPerformEndList(int page, int pageSize, int ticketAvaliableAllCount, long currentTime) {
		List<PerformModel> list = new ArrayList<>();
		try {
			int limit = 0;
			int offset = 0;
			// The first page is sized by ticketAvaliableAllCount and later pages by pageSize after
			// it. With a count of 5 and pageSize 10, page 1 covers rows 0–4, page 2 starts at
			// offset 5 and page 3 at offset 15.
			if (page == 1) {
				offset = 0;
				limit = ticketAvaliableAllCount;
			} else {
				offset = ticketAvaliableAllCount + (page - 2) * pageSize;
				limit = pageSize;
			}

			// Ended means an end time at or before currentTime, newest start first. Because this
			// uses <= and the upcoming query uses >, the two lists never share a perform for the
			// same currentTime.
			String sql = "select distinct perform.perform_group_id" + ",perform.perform_id,perform.project_image,perform.name" +
					",perform.venue_name, perform.perform_start_time,perform.perform_end_time,perform.perform_num" +
					" from ticket left outer join perform on perform.perform_group_id = ticket.perform_group_id where ticket.voucher_status != '001' " +
					"and  perform.perform_end_time <= " + currentTime + " order by perform.perform_start_time desc" +
					" limit " + limit + " offset " + offset;
			Cursor cursor = getDb().execQuery(sql);
			if (cursor != null) {
				try {

				while (cursor.moveToNext()) {
					PerformModel performModel = new PerformModel();
					performModel.setPerform_group_id(cursor.getString(cursor.getColumnIndex("perform_group_id")));
					performModel.setPerform_id(cursor.getString(cursor.getColumnIndex("perform_id")));
					performModel.setProject_image(cursor.getString(cursor.getColumnIndex("project_image")));
					performModel.setName(cursor.getString(cursor.getColumnIndex("name")));
					performModel.setVenue_name(cursor.getString(cursor.getColumnIndex("venue_name")));
					performModel.setPerform_start_time(cursor.getLong(cursor.getColumnIndex("perform_start_time")));
					performModel.setPerform_end_time(cursor.getLong(cursor.getColumnIndex("perform_end_time")));
					// In this list perform_num always comes from the ticket count, never from the
					// row's own column.
					performModel.setPerform_num(String.valueOf(TicketDB.getInstance().getTicketsListByPerFormGroupIdCount(performModel.getPerform_group_id())));
					List<TicketModel> listmo = TicketDB.getInstance().getTicketsListByPerFormGroupId(performModel.getPerform_group_id());
					Collections.sort(listmo);
					performModel.setList(listmo);
					list.add(performModel);
				}

				} finally {
				if (cursor != null) {
					cursor.close();
				}
				}
			}

			if (list != null) {
				for (PerformModel performModel : list) {
					List<TicketModel> listmo = TicketDB.getInstance().getTicketsListByPerFormGroupId(performModel.getPerform_group_id());
					Collections.sort(listmo);
					performModel.setList(listmo);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

    //查询所有演出
	public List<PerformModel> getPerform_Group_idAll(String show_id) {
		// Loads every perform row with no filter. If the query throws a DbException, an empty list
		// is returned instead.
		List<PerformModel> list = null;
		try {
			Selector selector = getDb().selector(PerformModel.class);
			list = selector.findAll();
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<PerformModel>();
		}
		return list;
	}

    //查询对应perform_group_id待入场演唱会列表
	public List<PerformModel> getPerformByPerform_group_idAll(int page, int pageSize, String perform_id) {
		// Stays null if the query throws. Every matched perform gets the same page of tickets,
		// because the ticket query is keyed on the perform_id argument rather than on each row.
		List<PerformModel> test = null;
		try {
			Selector selector = getDb().selector(PerformModel.class);
			selector.where(WhereBuilder.b("perform_group_id", "=", perform_id));
			test = selector.findAll();

			if (test != null) {
				for (PerformModel testm : test) {
					// page and pageSize page the tickets, not the performs: page 2 with pageSize
					// 20 skips the first 20 tickets.
					List<TicketModel> listmo = TicketDB.getInstance().getTicketsListByPerFormGroupId(page, pageSize, perform_id);
					Collections.sort(listmo);
					testm.setList(listmo);
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return test;
	}

    //查询对应perform_group_id待使用演唱会列表
	public List<PerformModel> getPerformByPerform_group_idNormal(int page, int pageSize, String perform_id) {
		List<PerformModel> test = null;
		try {
			Selector selector = getDb().selector(PerformModel.class);
			selector.where(WhereBuilder.b("perform_group_id", "=", perform_id));
			test = selector.findAll();

			if (test != null) {
				for (PerformModel testm : test) {
					// Same paging, but limited to status '000' tickets ordered only by seat.
					List<TicketModel> listmo = TicketDB.getInstance().getTicketsListByPerFormGroupIdNormal(page, pageSize, perform_id);
					Collections.sort(listmo);
					testm.setList(listmo);
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return test;
	}

	/**
	 * Upsert keyed on perform_group_id, followed by an upsert of each attached ticket.
	 */
	synchronized public Boolean saveOrUpdate(PerformModel performModel) {
		if (performModel != null) {
			try {
				// 添加一条演出
				Selector selector = getDb().selector(PerformModel.class)
						.where("perform_group_id", "=", performModel.getPerform_group_id());
				PerformModel o = (PerformModel) selector.findFirst();
				if (o != null) {
					// Copying the stored id makes update overwrite the existing row instead of
					// inserting a second row for the same group.
					performModel.setId(o.getId());
					getDb().update(performModel);
				} else {
					getDb().save(performModel);
				}

				if (performModel.getList() != null) {
					for (TicketModel vlist : performModel.getList()) {
						// Links each ticket to its perform before storing it. The one-argument
						// TicketDB call encrypts the ticket's voucher text in place, so saving the
						// same model objects again encrypts that text a second time.
						vlist.setOrderData(performModel);
						TicketDB.getInstance().saveOrUpdate(vlist);
					}
				}
				// Any exception, including one raised while storing a ticket, gives false, but
				// rows written before it stay written.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

    /**
     * Returns true for any non-null list even if single items fail, because the per-item call
     * catches its own exceptions and its result is ignored.
     */
    public Boolean saveOrUpdate(List<PerformModel> listPerformModel) {
        if (listPerformModel != null) {
            try {
                for (PerformModel model : listPerformModel) {
                    saveOrUpdate(model);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

	/**
	 * Insert only: a row already stored with the same perform_group_id is left unchanged and true
	 * is still returned. Attached tickets are not stored.
	 */
	synchronized public Boolean save(PerformModel performModel) {
		if (performModel != null) {
			try {
				// 添加一条演出
				Selector selector = getDb().selector(PerformModel.class)
						.where("perform_group_id", "=", performModel.getPerform_group_id());
				PerformModel o = (PerformModel) selector.findFirst();
				if (o == null) {
					getDb().save(performModel);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Like the list form of saveOrUpdate, this gives true for any non-null list whatever happens
	 * to each item.
	 */
	public Boolean save(List<PerformModel> listPerformModel) {
		if (listPerformModel != null) {
			try {
				for (PerformModel model : listPerformModel) {
					save(model);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
