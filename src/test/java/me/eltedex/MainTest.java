/*
 * Runs the plug-in end to end on the test Server, which is started on a fresh temporary folder
 * before each test and stopped after it. Everything printed, console and player messages alike,
 * goes into one UTF-8 buffer. type() clears that buffer, feeds console lines and returns their
 * output, and the tests compare that output and the config.yml the plug-in saved.
 */
package me.eltedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The plug-in as the stand-in server loads it from plugin.yml, driven by console lines
class MainTest {
	
	/**
	 * Chat prefix the plug-in puts before most replies; the help lines, the list lines and the
	 * console refusal come without it.
	 */
	static final String PREFIX = "§8[§dSuperPrefix§8] ";
	
	/**
	 * JUnit gives a new empty folder per test, so config.yml starts absent each time.
	 */
	@TempDir
	File dir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	
	@BeforeEach
	void start() throws Exception {
		
		server = new Server(dir, new PrintStream(out, true, "UTF-8"));
		server.start();
		
	}
	
	@AfterEach
	void stop() {
		
		server.stop();
		
	}
	
	// Types the console lines and gives back what was printed
	String type(String... lines) throws Exception {
		
		out.reset();
		// Server.type is synchronized on the server, so a run of the update task never interleaves
		// with the handling of one line.
		for(String line : lines) server.type(line);
		return out.toString("UTF-8");
		
	}
	
	File config() {
		
		return new File(dir, "plugins/SuperPrefix/config.yml");
		
	}
	
	String file() throws Exception {
		
		return new String(Files.readAllBytes(config().toPath()), "UTF-8");
		
	}
	
	@Test
	void enableCopiesTheConfigAndDisableLogs() throws Exception {
		
		assertTrue(out.toString("UTF-8").contains("§aSuperPrefix successfully enabled"));
		assertTrue(file().contains("tab_op: '&c[OP] &f<PLAYER>'"));
		server.stop();
		assertTrue(out.toString("UTF-8").endsWith("§cSuperPrefix successfully disabled\n"));
		
	}
	
	@Test
	void updateTaskRenamesThePlayers() throws Exception {
		
		// Restarting after the file is written makes the enable read auto_update: 1 from it.
		server.stop();
		Files.write(config().toPath(), "Settings:\n  auto_update: 1\n".getBytes());
		start();
		// Bob holds only vip, the permission index 0 gets here; Alice is op, and an op holds every
		// permission.
		type("join Alice op", "join Bob vip", "Alice: /sp new", "Alice: /sp edit 0 permission vip");
		// Polls up to 50 times, 100 ms apart (about 5 s), until the update task has renamed Bob.
		for(int i = 0; i < 50 && !type("tab").contains("Bob: §dSuperPlayer Bob"); i++) Thread.sleep(100);
		assertEquals("Alice: §dSuperPlayer Alice / §dSuperPlayer Alice\nBob: §dSuperPlayer Bob / §dSuperPlayer Bob\n", type("tab"));
		
	}
	
	@Test
	void joinNamesThePlayerAtOnce() throws Exception {
		
		Thread.sleep(300); // past the update task's first run
		type("join Alice op", "Alice: /sp new", "join Bob SuperPrefix.default", "join Dan");
		// Alice, an op, gets the tab_op name in the tab list only; Bob gets index 0 through
		// SuperPrefix.default at once; Dan has no permission and keeps his plain name.
		assertEquals("Alice: §c[OP] §fAlice / Alice\nBob: §dSuperPlayer Bob / §dSuperPlayer Bob\nDan: Dan / Dan\n", type("tab"));
		
	}
	
	@Test
	void helpNamesTheTypedCommandAndNeedsItsPermission() throws Exception {
		
		type("join Alice SuperPrefix.help", "join Dan");
		// Typed as /superprefix, so the help lines show that label; the last of them is the one
		// for deleting a suffix.
		assertTrue(type("Alice: /superprefix help").endsWith("[Alice] §7/superprefix edit [index] suffix del §fDelete the suffix of an index\n"));
		assertEquals("[Dan] " + PREFIX + "§cYou do not have permission to do that!\n", type("Dan: /sp help"));
		
	}
	
	@Test
	void listShowsTheIndexes() throws Exception {
		
		type("join Alice op");
		assertEquals("[Alice] " + PREFIX + "§cThere are no availiable indexes!\n", type("Alice: /sp list"));
		type("Alice: /sp new", "Alice: /sp new");
		assertEquals("[Alice] §8Availiable indexes: \n[Alice] 0\n[Alice] 1\n", type("Alice: /sp list"));
		
	}
	
	@Test
	void newTakesTheLowestFreeIndex() throws Exception {
		
		type("join Alice op", "Alice: /sp new", "Alice: /sp new", "Alice: /sp del 0");
		// With 0 and 1 made and 0 deleted, this new must reuse 0 rather than take 2.
		assertEquals("[Alice] " + PREFIX + "§aSuccessfully created new prefix\n", type("Alice: /sp new"));
		// Defaults of a new index; SnakeYAML quotes the key '0' because it is a string.
		assertTrue(file().contains("'0':\n    prefix: '&dSuperPlayer '\n    suffix: ''\n    permission: SuperPrefix.default\n"));
		
	}
	
	@Test
	void delRemovesTheIndex() throws Exception {
		
		type("join Alice op", "Alice: /sp new");
		assertEquals("[Alice] " + PREFIX + "§aSuccesfully deleted a prefix\n", type("Alice: /sp del 0"));
		assertFalse(file().contains("'0'"));
		
	}
	
	@Test
	void editSetsOneField() throws Exception {
		
		type("join Alice op", "Alice: /sp new", "Alice: /sp edit 0 prefix &bVIP", "Alice: /sp edit 0 suffix &7x");
		assertEquals("[Alice] " + PREFIX + "§aSuccessfully saved permission for index 0\n", type("Alice: /sp edit 0 permission vip"));
		// A space is added after a prefix and before a suffix: &bVIP is saved as '&bVIP ', and &7x
		// as ' &7x'.
		assertTrue(file().contains("prefix: '&bVIP '\n    suffix: ' &7x'\n    permission: vip\n"));
		
	}
	
	@Test
	void editDelEmptiesThePrefixOrSuffix() throws Exception {
		
		type("join Alice op", "Alice: /sp new", "Alice: /sp edit 0 suffix &7x", "Alice: /sp edit 0 prefix del", "Alice: /sp edit 0 suffix del");
		assertTrue(file().contains("prefix: ''\n    suffix: ''\n"));
		
	}
	
	@Test
	void reloadReadsTheFileAgain() throws Exception {
		
		type("join Alice op");
		// Replaces the file with one index 0 under a bare numeric key, which the plug-in only sees
		// after a reload.
		Files.write(config().toPath(), "Prefix:\n  0:\n    prefix: ''\n    suffix: ''\n    permission: vip\n".getBytes());
		assertEquals(PREFIX + "§aConfig successfully reloaded\n", type("sp reload"));
		assertTrue(type("Alice: /sp list").endsWith("[Alice] 0\n"));
		assertEquals("[Alice] " + PREFIX + "§aConfig successfully reloaded\n", type("Alice: /sp reload"));
		
	}
	
	@Test
	void refusals() throws Exception {
		
		type("join Alice op");
		assertEquals("[Alice] " + PREFIX + "§cThis index does not exist\n", type("Alice: /sp edit 5 permission vip"));
		assertEquals("§cThe console can only use /sp reload\n", type("sp new"));
		assertEquals("[Alice] " + PREFIX + "§7Please use: /sp help\n", type("Alice: /sp"));
		assertEquals("[Alice] " + PREFIX + "§cInvalid arguments\n", type("Alice: /sp edit 0 prefix a b"));
		
	}
	
}
