/*
 * Stores weekly pause windows and tells whether the current time falls inside one. Times arrive as
 * "HH:mm", are rewritten in place as minute counts before saving, and are read back as those
 * counts when the clock is checked.
 */
package app.route;

import app.core.Filter;
import app.core.Logger;
import app.data.DaySchedule;
import app.storage.WindowTable;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeRules extends BaseRepository implements Filter {

	private Logger store;
	private WindowTable settings;

	public TimeRules(Logger store, WindowTable settings) {
		super(store, settings);
		this.store = store;
		this.settings = settings;
	}

	// Converts an "HH:mm" time into minutes since midnight.
	private int parseMinutes(String time) {
		// Needs a two-digit hour and a colon at index 2; for example, "08:30" gives 8*60 + 30 =
		// 510, while "8:30" fails to parse.
		return (Integer.parseInt(time.substring(0, 2)) * 60) + (Integer.parseInt(time.substring(3)));
	}

	@Override
	public boolean saveSchedules(List schedules) {
		if(!schedules.isEmpty()) {
			for(DaySchedule schedule : (List<DaySchedule>) schedules) {
				// The schedules are changed in place, so the caller's objects hold minute counts
				// afterwards, and passing them again would fail to parse.
				int startMinutes = parseMinutes(schedule.getStartTime());
                schedule.setStartTime(String.valueOf(startMinutes));
				int endMinutes = parseMinutes(schedule.getEndTime());
                schedule.setEndTime(String.valueOf(endMinutes));
			}
		}
		return super.upsertAll(schedules);
	}

	@Override
	public boolean isInPauseWindow() {
		int nowMinutes;
		int rangeEnd;
		int rangeStart;
		int weekDay;
		boolean withinRange = false;
		List<DaySchedule> items = super.listAll();
		for(DaySchedule item : items) {
			// The week day is compared as a Calendar DAY_OF_WEEK number, Sunday 1 to Saturday 7.
			weekDay = Integer.parseInt(item.getWeekDay());
			// Only schedules for today's week day are checked; other days are never in range.
			if(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == weekDay) {
				rangeStart = Integer.parseInt(item.getStartTime());
				rangeEnd = Integer.parseInt(item.getEndTime());
				Calendar now = Calendar.getInstance();
				String clock = String.format(Locale.US, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
				nowMinutes = parseMinutes(clock);
				// Both bounds are exclusive: for a window of 720 to 780, 12:30 (750) is inside,
				// but exactly 12:00 or 13:00 is not.
				if(nowMinutes > rangeStart) {
					if(nowMinutes < rangeEnd) {
						withinRange = true;
					}
				}
			}
		}
		return withinRange;
	}
}
