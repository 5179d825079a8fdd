/*
 * Schedules or cancels a wake-up alarm that fires DescansoReceiver once the configured break
 * length has passed. Each execute call reads the reminder settings, the session tracker id and the
 * current work day, then either schedules the alarm, keeps an alarm still pending, or cancels it.
 * The static reminderActive flag and the reminderTime field carry state between runs, and
 * cancelReminder does nothing unless a reminder is marked active.
 */
package app.sync.task;

import app.core.Environment2;
import app.core.Link;
import app.core.Logger;
import app.core.Node2;
import app.core.Slots;
import app.core.Toggleable;
import app.data.Settings2;
import app.data.WorkDay;
import app.remote.RemoteApi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import br.com.seldevo.android.broadcastreceivers.DescansoReceiver;

import java.util.Calendar;

/**
 * Tarefa de agendamento do lembrete de fim do tempo de intervalo.
 */
public class BreakReminderTask extends BaseTask {

	private Link userState;
	private Node2 settings2;
	/**
	 * Static, so every instance shares it; scheduleReminder sets it and cancelReminder clears it,
	 * and cancelReminder returns early while it is false.
	 */
	public static boolean reminderActive;
	private Slots timeSource;

	/**
	 * Trigger time of the last alarm this instance scheduled; null until the first schedule, and
	 * never cleared by cancelReminder.
	 */
	private Calendar reminderTime;
	
	public BreakReminderTask(Environment2 context, Logger logger, RemoteApi uploader, Node2 settings2, Link userState, Slots timeSource){
		super(context, logger, uploader);
		this.settings2 = settings2;
		this.userState = userState;
		this.timeSource = timeSource;
		this.reminderTime = null;

	}
	
	/**
	 * Desabilita a execução da classe.
	 */
	@Override
	public boolean isEnabled() {
		return false;
	}
	
	private void cancelReminder(Settings2 settings) {
        if (!reminderActive)
            return;

        Context context = super.getTaskContext().appContext();
        Intent lintent = new Intent(context, DescansoReceiver.class);
        // Uses the same receiver and request code as scheduleReminder, so the PendingIntent
        // matches the one that set the alarm and AlarmManager.cancel removes it.
        PendingIntent pintent = PendingIntent.getBroadcast(context, 192837, lintent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager)super.getTaskContext().getService(Context.ALARM_SERVICE);
		manager.cancel(pintent);
           
        reminderActive = false;
    }

    private void scheduleReminder(Settings2 settings) {
		Context context = super.getTaskContext().appContext();

        // Trigger time is now plus the break length, for example 10:00 with 15 break minutes gives
        // 10:15; RTC_WAKEUP wakes the device at that wall-clock time.
        reminderTime = Calendar.getInstance();
        reminderTime.add(Calendar.MINUTE, settings.getBreakMinutes());
        long time = reminderTime.getTimeInMillis();
         
        Intent intent = new Intent(context, DescansoReceiver.class);
        PendingIntent pintent = PendingIntent.getBroadcast(context, 192837, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        AlarmManager manager = (AlarmManager)super.getTaskContext().getService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC_WAKEUP, time, pintent);
        reminderActive = true;
    }
    
	/**
	 * Agenda a notificação para o fim do intervalo caso o início do dia tenha sido reportado
	 * e não haja fim do dia, intervalo ou pernoite.
	 */
	@Override
    public TaskResult execute(Toggleable toggleable) {
        TaskResult result = new TaskResult();
    	WorkDay startWork = null;

    	try {
    	    Settings2 settings = timeSource.first();
            // A disabled reminder or a break length of zero cancels any pending alarm and still
            // ends with code 1.
            if (!settings.isReminderEnabled() || settings.getBreakMinutes() == 0) {
                cancelReminder(settings);
                result.withCode(1);
        		return result;    	    
    		}
			else if (settings2.parent().hasNoTrackerId()) {
				cancelReminder(settings);
				result.withCode(1);
			    return result;
            } else {
    			startWork = userState.currentWorkDay(); 
    		                                
                // Schedules only on a started day with no end of day, break or overnight reported;
                // any other state cancels.
                if(startWork.isInicioDia() && !startWork.isFimDia() && !startWork.isIntervalo() && !startWork.isPernoite()) { 				
                    Calendar now  = Calendar.getInstance();
        			// An alarm whose time is still after now is kept, so repeated runs do not move
        			// the trigger later; once it has passed, a new alarm is scheduled from the
        			// current time.
        			if(reminderTime != null && reminderTime.compareTo(now) == 1) {
        			    result.withCode(1);
    			        return result;
        			}
                    scheduleReminder(settings);
                } else {
                    cancelReminder(settings);
                    result.withCode(1);
                    return result;
                }
            }	
        } catch(Exception ex) {
            // Any failure, including a null work day or settings, is logged and yields code 3.
            super.getLogger().logError(ex);
            result.failWith(ex.getMessage());
        }

        return result;
    }

}
