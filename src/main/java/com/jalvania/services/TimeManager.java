/*
 * Runs one countdown per player, keyed by entity id, for the timespan of the rank just set. On a
 * rank set it cancels the player's existing timer and starts none for "Default". For any other
 * rank it schedules a once-a-second task that writes the remaining seconds back into the RTPlayer.
 * When that value is exactly zero the player fires an expiry event, which this class answers by
 * setting the repository's default rank; that rank set cancels the timer again through onRankSet.
 * Quitting also cancels the player's timer.
 */
package com.jalvania.services;

import com.ranktime.repo.IRankRepo;
import com.jalvania.JalvaNia;
import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.Rank;
import com.jalvania.events.BaseEvent;
import com.jalvania.events.RTPlayerListener;
import com.jalvania.events.RTPlayerQuitEvent;
import com.jalvania.events.RTPlayerRankSetEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.ChatColor;

public class TimeManager implements RTPlayerListener {
	/**
	 * Each java.util.Timer runs its own thread; keeping it here lets a later rank set or quit
	 * cancel it.
	 */
	private final HashMap<Integer, Timer> timers = new HashMap<>();
	private final IRankRepo rankRepo;

	public TimeManager(IRankRepo rankRepo) {
		this.rankRepo = rankRepo;
	}

	@Override
	public void onRankSet(RTPlayerRankSetEvent evt) {
		RTPlayer player = (RTPlayer) evt.getSource();
		Rank oldRank = evt.getOldRank();
		Rank newRank = evt.getNewRank();
		// The old timer is stopped before anything else, so switching to Default still ends the
		// previous countdown.
		if (timers.get(player.getId()) != null) {
			Timer oldTimer = timers.get(player.getId());
			oldTimer.cancel();
			oldTimer.purge();
			timers.remove(player.getId());
		}
		if (newRank.getName().equalsIgnoreCase("Default")) {
			return;
		}
		double count_down_start;
		double count_down_millis;
		// Setting the same rank again (names compared ignoring case) extends the countdown, e.g. a
		// 3600-second timespan with 120 seconds left restarts it at 3720. A different rank starts
		// from its own full timespan, and the time left is dropped.
		if (oldRank.getName().equalsIgnoreCase(newRank.getName())) {
			player.sendMessage(ChatColor.AQUA + "extending timespan");
			count_down_start = newRank.getTimespan() + player.getTimeLeft();
			count_down_millis = count_down_start * 1000;
		} else {
			count_down_start = newRank.getTimespan();
			count_down_millis = count_down_start * 1000;
		}
		// count_down_millis serves only as this test, so a timespan of zero or less starts no timer.
		if (count_down_millis > 0) {
			int player_id = player.getId();
			// The start is rounded to whole seconds, e.g. 90.6 becomes 91.
			TimerTask task = new RTTimerTask(player, (int) Math.round(count_down_start));
			Timer timer = new Timer();
			// The first run happens at once and later runs every second at fixed rate, so a
			// delayed run is followed by quick catch-up runs.
			timer.scheduleAtFixedRate(task, 0, 1000);
			timers.put(player_id, timer);
		}
	}

	private static class RTTimerTask extends TimerTask {
		private int timeleft_seconds;
		private RTPlayer player;
		private Date last_updated;

		public RTTimerTask(RTPlayer player, int timeRankCountDownStart) {
			this.timeleft_seconds = timeRankCountDownStart;
			this.player = player;
		}

		@Override
		public void run() {
			// The first run sets the baseline and subtracts nothing. Later runs subtract whole
			// elapsed seconds, so 1999 ms counts as 1, and the baseline moves on by those seconds
			// only, so the 999 ms left over count at the next run.
			if (last_updated == null) {
				last_updated = new Date();
			}
			Date current = new Date();
			long elapsed_seconds = (current.getTime() - last_updated.getTime()) / 1000;
			last_updated = new Date(last_updated.getTime() + elapsed_seconds * 1000);
			timeleft_seconds -= elapsed_seconds;
			// The task cancels itself but still writes the final value, so setTimeleft sees the
			// result and an exact zero starts the expiry path on the timer thread.
			if (timeleft_seconds <= 0) {
				player.sendMessage("time is up!");
				this.cancel();
			}
			player.setTimeleft(timeleft_seconds);
		}
	}

	@Override
	public void onTimespanExpire(BaseEvent evt) {
		RTPlayer rtplayer = (RTPlayer) evt.getSource();
		// The default rank comes from getDefaultRank, not a lookup by name; setRank looks the
		// player up through Bukkit, so this needs them online.
		rtplayer.setRank(rankRepo.getDefaultRank());
	}

	@Override
	public void onPlayerQuit(RTPlayerQuitEvent evt) {
		// The countdown stops on quit, and the player's remaining time stays as last written.
		RTPlayer player = evt.getPlayer();
		if (timers.get(player.getId()) != null) {
			Timer oldTimer = timers.get(player.getId());
			oldTimer.cancel();
			oldTimer.purge();
			timers.remove(player.getId());
		}
		JalvaNia.logger.logToConsole("player quit!", ChatColor.YELLOW);
	}
}
