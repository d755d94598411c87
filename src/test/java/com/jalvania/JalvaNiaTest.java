/*
 * End-to-end tests that build a fresh server for each test, feed it console lines for joins,
 * quits, money and commands, and check the printed text. play clears the captured output before
 * each batch, so each check sees only that batch. await keeps replaying lines until a pattern
 * appears, which the timespan tests use to wait on real time. Lines beginning with [name] are
 * messages sent to that player.
 */
package com.jalvania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Enables JalvaNia on the stand-in server and plays console lines, as a user would. */
class JalvaNiaTest {
	/**
	 * alice joins as op before any rank exists, so she is registered only when the Default rank
	 * she adds, cost 0 and timespan 0, appears.
	 */
	private static final String[] ADMIN = { "join alice op", "alice /addrank Default 0 default 0" };
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * The server passes this very array to Permission, which keeps it, so changing an entry
	 * mid-test changes the groups Vault accepts.
	 */
	private final String[] groups = { "default", "vip" };
	private Server server;

	@BeforeEach
	void startServer() throws ReflectiveOperationException {
		// A new server per test means a new plug-in with empty rank and player stores and zero
		// balances.
		server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8), groups);
	}

	/** Plays the lines and returns what they printed. */
	private String play(String... lines) {
		bytes.reset();
		for (String line : lines) {
			server.line(line);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	/** Plays the lines again and again until what was printed since the last play shows the pattern. */
	private void await(double seconds, String pattern, String... lines) throws InterruptedException {
		// The buffer is not reset, so the pattern is first tried against output already printed
		// since the last play; each failed try replays the lines and sleeps 50 ms until the
		// deadline.
		long deadline = System.nanoTime() + (long) (seconds * 1e9);
		while (Pattern.compile(pattern).matcher(bytes.toString(StandardCharsets.UTF_8)).find() == false) {
			assertTrue(System.nanoTime() < deadline, "no " + pattern + " within " + seconds + " seconds");
			for (String line : lines) {
				server.line(line);
			}
			Thread.sleep(50);
		}
	}

	@Test
	void addRankAddsAValidRankAndRefusesTheRest() {
		play(ADMIN);
		assertTrue(play("alice /addrank VIP 100 vip 60").contains("[alice] \u00A7asuccessfully added rank!"));
		assertTrue(play("alice /addrank Bad -5 vip 60").contains("unable add rank because rank is invalid!"));
		// gold is not among the server's groups, so this rank is refused.
		assertTrue(play("alice /addrank Gold 10 gold 60").contains("unable add rank because group name is invalid!"));
		// A cost that is not a number gets an error message followed by the usage line.
		String notANumber = play("alice /addrank VIP abc vip 60");
		assertTrue(notANumber.contains("unable to add rank! please check comand usage."));
		assertTrue(notANumber.contains("[alice] /addrank <name> <cost> <permission group> <timespan>"));
		play("join bob");
		// bob is not op, so only the usage line comes back.
		assertEquals("[bob] /addrank <name> <cost> <permission group> <timespan>", play("bob /addrank X 1 vip 1").strip());
		assertTrue(play("/addrank X 1 vip 1").contains("[console] You must be a player!"));
	}

	@Test
	void aRankChangeRegistersOnlinePlayersAndAJoinRegistersThePlayer() {
		// Joining before Default exists throws from the factory; the server prints the exception
		// instead of failing the test.
		assertTrue(play("join alice op").contains("error: java.lang.IllegalArgumentException"));
		// Adding Default registers alice, who was already online.
		assertTrue(play("alice /addrank Default 0 default 0").contains("[alice] \u00A7aYou are now a registered with JalvaNia!"));
		assertTrue(play("alice /addrank VIP 100 vip 60").contains("[alice] \u00A7eOP has changed ranks!"));
		assertTrue(play("join bob").contains("[bob] \u00A7aYou are now a registered with JalvaNia!"));
	}

	@Test
	void aQuittingPlayerIsUnregistered() {
		play(ADMIN);
		play("join bob");
		// Once bob has quit, the rank change sends him nothing.
		String afterQuit = play("quit bob", "alice /addrank VIP 100 vip 60");
		assertTrue(afterQuit.contains("[alice] \u00A7asuccessfully added rank!"), afterQuit);
		assertFalse(afterQuit.contains("[bob]"), afterQuit);
		assertTrue(play("join bob").contains("[bob] \u00A7aYou are now a registered with JalvaNia!"));
	}

	@Test
	void debugLinesShowOnlyWhenTheConfigAsksForThem() throws Exception {
		assertFalse(play(ADMIN).contains("player count"));
		Path config = Path.of("plugins", "JalvaNia", "config.yml");
		// The server is rebuilt so the plug-in reads this file on enable; the finally removes it
		// so later tests start without debug.
		Files.writeString(config, "debug: true\n");
		try {
			startServer();
			assertTrue(play(ADMIN).contains("player count: 0"));
		} finally {
			Files.delete(config);
		}
	}

	@Test
	void buyRankTakesTheCostFromABalanceThatJustCoversItAndRefusesTheRest() {
		play(ADMIN);
		// VIP costs 100 and bob has exactly 100, so the first buy leaves 0.0 and a second buy is
		// refused for lack of funds.
		play("alice /addrank VIP 100 vip 0", "join bob", "give bob 100");
		assertTrue(play("bob /buyrank VIP").contains("[bob] \u00A7asuccessfully purchased rank!"));
		String status = play("bob /rankstatus");
		assertTrue(status.contains("Rank: VIP") && status.contains("Account Balance: 0.0"), status);
		assertTrue(play("bob /buyrank VIP").contains("insufficient funds"));
		assertTrue(play("bob /buyrank Gold").contains("no such rank exists"));
		// vip is no longer a known group, so the purchase fails and bob keeps the 100 just given.
		groups[1] = "gold";
		assertTrue(play("give bob 100", "bob /buyrank VIP").contains("there was a problem purchasing this rank"));
		assertTrue(play("bob /rankstatus").contains("Account Balance: 100.0"));
	}

	@Test
	void rankStatusShowsTheSendersRankAndTellsAnUnregisteredPlayer() {
		// dave joins while no Default rank exists, so he stays unregistered until the admin lines
		// add Default.
		play("join dave");
		assertTrue(play("dave /rankstatus").contains("You are not registered with JalvaNia!"));
		play(ADMIN);
		String status = play("dave /rankstatus");
		assertTrue(status.contains("Rank: Default") && status.contains("Permission-Group: default"), status);
	}

	@Test
	void ranksListsEachRankAndTheCount() {
		play(ADMIN);
		String ranks = play("alice /addrank VIP 100 vip 5", "alice /ranks");
		assertTrue(ranks.contains("Default: cost 0.0, permission group default, timespan 0.0 seconds"), ranks);
		assertTrue(ranks.contains("VIP: cost 100.0, permission group vip, timespan 5.0 seconds"), ranks);
		assertTrue(ranks.contains("rank count: 2"), ranks);
	}

	@Test
	void removeRankMovesItsHoldersToDefaultAndNeverRemovesDefault() {
		play(ADMIN);
		play("alice /addrank VIP 0 vip 0", "join bob", "bob /buyrank VIP");
		// bob lacks jalvania.admin.removerank, so only the usage line is printed.
		assertEquals("[bob] /removerank <name>", play("bob /removerank VIP").strip());
		String removed = play("alice /removerank VIP");
		// bob held VIP, so removing it moves him to Default and tells him.
		assertTrue(removed.contains("[bob] \u00A7cOP has removed your current rank."), removed);
		assertTrue(removed.contains("[alice] \u00A7asuccessfully removed rank!"), removed);
		assertTrue(play("bob /rankstatus").contains("Rank: Default"));
		assertTrue(play("alice /ranks").contains("rank count: 1"));
		assertTrue(play("alice /removerank Default").contains("cannot remove Default rank"));
	}

	@Test
	void resetRanksClearsThemAllSoNoRankCanBeRemovedUntilDefaultIsBack() {
		play(ADMIN);
		// resetranks also clears Default, and without Default any removal is refused.
		assertTrue(play("alice /resetranks", "alice /ranks").contains("rank count: 0"));
		String removed = play("alice /addrank VIP 100 vip 5", "alice /removerank VIP");
		assertTrue(removed.contains("unable to remove ranks until \"Default\" rank is configured!"), removed);
	}

	@Test
	void aBoughtRankRunsOutOnTimeBackToDefault() throws InterruptedException {
		play(ADMIN);
		// VIP lasts 4 seconds; the wait allows 5.5.
		play("alice /addrank VIP 0 vip 4", "join bob", "bob /buyrank VIP");
		await(5.5, "Rank: Default", "bob /rankstatus");
		assertTrue(bytes.toString(StandardCharsets.UTF_8).contains("[bob] time is up!"));
	}

	@Test
	void buyingTheSameRankAgainExtendsIt() throws InterruptedException {
		play(ADMIN);
		play("alice /addrank VIP 0 vip 3", "join bob", "bob /buyrank VIP");
		// With 3 seconds bought, time left falls to 1 to 3; buying again adds to what is left, so
		// the next status shows between 4 and 9.
		await(2, "Timeleft: [1-3]", "bob /rankstatus");
		assertTrue(play("bob /buyrank VIP").contains("extending timespan"));
		await(2, "Timeleft: [4-9]", "bob /rankstatus");
		play("quit bob");
	}

	@Test
	void quittingStopsTheCountdown() throws InterruptedException {
		play(ADMIN);
		// Fast lasts 1 second and Slow 2.
		play("alice /addrank Fast 0 vip 1", "alice /addrank Slow 0 vip 2", "join carol", "join bob");
		// carol comes back under the same name, so a timer left running would reach her
		play("carol /buyrank Fast", "quit carol", "join carol", "bob /buyrank Slow");
		// By the time bob's 2-second rank runs out, a timer left from carol's 1-second rank would
		// have fired; her rejoin gets a new entity id but keeps her name.
		await(5, "\\[bob\\] time is up!");
		assertFalse(bytes.toString(StandardCharsets.UTF_8).contains("[carol] time is up!"));
	}
}
