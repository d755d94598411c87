package com.jalvania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Enables JalvaNia on the stand-in server and plays console lines, as a user would. */
class JalvaNiaTest {
	private static final String[] ADMIN = { "join alice op", "alice /addrank Default 0 default 0" };
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void startServer() throws ReflectiveOperationException {
		server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8), "default", "vip");
	}

	/** Plays the lines and returns what they printed. */
	private String play(String... lines) {
		bytes.reset();
		for (String line : lines) {
			server.line(line);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void addRankAddsAValidRankAndRefusesTheRest() {
		play(ADMIN);
		assertTrue(play("alice /addrank VIP 100 vip 60").contains("[alice] \u00A7asuccessfully added rank!"));
		assertTrue(play("alice /addrank Bad -5 vip 60").contains("unable add rank because rank is invalid!"));
		assertTrue(play("alice /addrank Gold 10 gold 60").contains("unable add rank because group name is invalid!"));
		String notANumber = play("alice /addrank VIP abc vip 60");
		assertTrue(notANumber.contains("unable to add rank! please check comand usage."));
		assertTrue(notANumber.contains("[alice] /addrank <name> <cost> <permission group> <timespan>"));
		play("join bob");
		assertEquals("[bob] /addrank <name> <cost> <permission group> <timespan>", play("bob /addrank X 1 vip 1").strip());
		assertTrue(play("/addrank X 1 vip 1").contains("[console] You must be a player!"));
	}

	@Test
	void aRankChangeRegistersOnlinePlayersAndAJoinRegistersThePlayer() {
		assertTrue(play("join alice op").contains("error: java.lang.IllegalArgumentException"));
		assertTrue(play("alice /addrank Default 0 default 0").contains("[alice] \u00A7aYou are now a registered with JalvaNia!"));
		assertTrue(play("alice /addrank VIP 100 vip 60").contains("[alice] \u00A7eOP has changed ranks!"));
		assertTrue(play("join bob").contains("[bob] \u00A7aYou are now a registered with JalvaNia!"));
	}

	@Test
	void aQuittingPlayerIsUnregistered() {
		play(ADMIN);
		play("join bob");
		String afterQuit = play("quit bob", "alice /addrank VIP 100 vip 60");
		assertTrue(afterQuit.contains("[alice] \u00A7asuccessfully added rank!"), afterQuit);
		assertFalse(afterQuit.contains("[bob]"), afterQuit);
		assertTrue(play("join bob").contains("[bob] \u00A7aYou are now a registered with JalvaNia!"));
	}

	@Test
	void debugLinesShowOnlyWhenTheConfigAsksForThem() throws Exception {
		assertFalse(play(ADMIN).contains("player count"));
		Path config = Path.of("plugins", "JalvaNia", "config.yml");
		Files.writeString(config, "debug: true\n");
		try {
			startServer();
			assertTrue(play(ADMIN).contains("player count: 0"));
		} finally {
			Files.delete(config);
		}
	}
}
