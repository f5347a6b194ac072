package cn.ixtanix.uikit.calendar;

import android.graphics.drawable.Drawable;

/**
 * What the decorators set on one day's tile; {@link MaterialCalendarView} applies it once all
 * decorators for the day have run.
 */
public class DayViewFacade {

    Drawable selectionDrawable;
    Drawable backgroundDrawable;
    boolean weekEndColor;
    boolean daysDisabled;
    boolean categoryProject;
    boolean categoryWorkDay;
    boolean categoryHoliday;
    String categoryDesc;
    Drawable labelDrawable;
    Drawable selectedLabelDrawable;
    String labelText;

    /** The tile's background; a state list shows the chosen day through state_checked. */
    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    /** Weekend days get the weekend text colour. */
    public void setTextColor(boolean weekEnd) {
        weekEndColor = weekEnd;
    }

    /** A disabled day can't be chosen. */
    public void setDaysDisabled(boolean disabled) {
        daysDisabled = disabled;
    }

    /** "1": the day has shows; days without are greyed in the category calendar. */
    public void setCategoryProject(String flag) {
        categoryProject = "1".equals(flag);
    }

    /** "1": a working day moved onto a weekend (tag 班). */
    public void setCategoryWorkDay(String flag) {
        categoryWorkDay = "1".equals(flag);
    }

    /** "1": a public holiday (tag 休). */
    public void setCategoryHoliday(String flag) {
        categoryHoliday = "1".equals(flag);
    }

    /** The day's tag text, e.g. a festival. */
    public void setCategoryDesc(String desc) {
        categoryDesc = desc;
    }

    /** A label on the day (e.g. sold out), with its background when the day is not and is chosen. */
    public void setLabelInfo(Drawable drawable, Drawable selectedDrawable, String text) {
        labelDrawable = drawable;
        selectedLabelDrawable = selectedDrawable;
        labelText = text;
    }

    public void setLabelInfo(Drawable drawable, String text) {
        setLabelInfo(drawable, drawable, text);
    }
}
