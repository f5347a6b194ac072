package cn.ixtanix.uikit.calendar;

/**
 * Decides which days get a decoration and applies it to the day's {@link DayViewFacade}. Where
 * updateFacade() is true, the text updateFacadeDesc gives for the day replaces the day's tag.
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);

    String updateFacadeDesc(CalendarDay day);

    boolean updateFacade();
}
