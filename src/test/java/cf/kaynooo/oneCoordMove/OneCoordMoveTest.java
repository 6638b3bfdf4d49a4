/*
 * Runs end-to-end tests: each test builds a fresh org.bukkit.Server over the compiled classes in
 * target/classes, using a temporary data folder. It feeds that server console lines through
 * handle, then checks the printed text or the config.yml written into the folder. start must run
 * before play. A second start after "stop" reloads the plug-in from the same folder, which is how
 * these tests check what survives a restart. Output is cleared at each start and each play, so an
 * assertion sees only what its own lines printed.
 */
package cf.kaynooo.oneCoordMove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test plays on the server stand-in with the built plug-in, as players and the console do.
class OneCoordMoveTest {
    /**
     * JUnit makes a new empty directory for each test and passes it to load as the plug-in's data
     * folder, so config.yml is written and read here.
     */
    @TempDir
    File folder;
    /**
     * Everything the server prints ends up here, through the PrintStream built in start.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    private void start() throws Exception {
        out.reset();
        // A new Server registers itself as Bukkit's static server and starts with no players, so
        // after a restart each test joins its players again.
        server = new Server(new PrintStream(out, true));
        // Reads plugin.yml and the main class from the compiled classes and enables the plug-in,
        // so the project must be compiled before these tests run.
        server.load(new File("target/classes"), folder);
    }

    // What the console lines make the server print.
    private String play(String... lines) {
        // Drops earlier output, such as the enable message, so the returned text holds only the
        // effects of these lines.
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString();
    }

    private Path config() {
        return new File(folder, "config.yml").toPath();
    }

    @Test
    void startCopiesDefaultConfigSavesAndStopSaves() throws Exception {
        start();
        // The enable message is printed by start itself, before any play clears the output.
        assertTrue(out.toString().contains("oneCoordMove - Hello ! (Enabled)"));
        assertTrue(Files.readString(config()).contains("worldname: hardcore"));
        assertTrue(Files.readString(config()).contains("uses:"));
        // The colour chosen here only reaches config.yml when the plug-in is disabled, which the
        // check after stop shows.
        play("join A", "A /color red");
        assertTrue(play("stop").contains("oneCoordMove - Goodbye ! (Disabled)"));
        assertTrue(Files.readString(config()).contains("r: 255"));
    }

    @Test
    void restartKeepsBoughtLengthAndUsages() throws Exception {
        start();
        // With 16 apples, clicking slot 1 spends its single usage and adds 0.5 to the starting
        // length of 1.0. Both values must still be there after stop and start.
        play("join A", "A give APPLE 16", "A /shop", "A click 1", "stop");
        start();
        String shop = play("join A", "A /shop");
        assertTrue(shop.contains("Actual Length : 1.5"));
        assertTrue(shop.contains("slot 1: 16 APPLE \"16 Apples -> 0.5 block of length\" [Usage left : 0]"));
    }

    @Test
    void shopShowsTheWholeLengthPast64() throws Exception {
        // A config.yml written before start sets the length. A stack holds at most 64, so the
        // paper shows 64 while its name carries the full 70.5.
        Files.writeString(config(), "largeur: 70.5\n");
        start();
        assertTrue(play("join A", "A /shop").contains("slot 45: 64 PAPER \"Actual Length : 70.5\""));
    }

    @Test
    void coordsaveFromPlayerOrConsole() throws Exception {
        start();
        // A player's own command is answered to that player, prefixed with [A].
        assertTrue(play("join A", "A /color red", "A /coordsave").contains("[A] [OneCoordMode] Saved files."));
        assertTrue(Files.readString(config()).contains("r: 255"));
        // A line whose first word is not a joined player goes to the console sender, so a bare
        // coordsave saves too.
        play("A /color blue", "coordsave");
        assertTrue(Files.readString(config()).contains("b: 255"));
    }

    @Test
    void autosaveEvery6000Ticks() throws Exception {
        start();
        // After 5999 ticks the colour is not yet saved; the single tick that follows, the 6000th,
        // saves it.
        play("join A", "A /color red", "tick 5999");
        assertFalse(Files.readString(config()).contains("r: 255"));
        play("tick 1");
        assertTrue(Files.readString(config()).contains("r: 255"));
    }

    @Test
    void shopListsOffersLengthBookAndUpgrade() throws Exception {
        start();
        String shop = play("join A", "A /shop");
        assertTrue(shop.startsWith("A opens \"Shop\""));
        // Split length minus one counts how often the text occurs: 34 offers, each starting with
        // one usage.
        assertEquals(34, shop.split("Usage left : 1").length - 1);
        assertTrue(shop.contains("slot 45: 1 PAPER \"Actual Length : 1.0\""));
        assertTrue(shop.contains("slot 49: 1 BOOK"));
        assertTrue(shop.contains("slot 53: 1 DIAMOND_BLOCK \"1 Block of Diamond -> 1 more usage on each upgrade\""));
    }

    @Test
    void buyingTakesItemsAcrossStacksWidensForAllAndRefusesSpentOrUnpaidOffers() throws Exception {
        start();
        // Each give fills a new empty slot, giving two stacks of 40. Buying slot 0 costs 64, so it
        // takes 40 from the first stack and 24 from the second, leaving 16.
        String bought = play("join A", "join B", "A give LEGACY_WHEAT 40", "A give LEGACY_WHEAT 40", "A /shop", "A click 0");
        assertTrue(bought.contains("[A] The length of the area has increased by 0.5 blocks !"));
        // Every online player, B included, is told the new length: 1.0 + 0.5 = 1.5.
        assertTrue(bought.contains("[B] Your area is now 1.5 blocks long."));
        assertTrue(bought.contains("slot 0: 64 LEGACY_WHEAT \"64 Wheat -> 0.5 block of length\" [Usage left : 0]"));
        // The click inside the shop is cancelled, so no item moves into the player's inventory.
        assertTrue(bought.endsWith("A's click is cancelled\n"));
        assertTrue(play("A click 0").contains("[A] You have 0 usages left on this item !"));
        // 16 wheat are left: 63 are not enough, 64 are
        assertTrue(play("A give DIAMOND_BLOCK 1", "A click 53", "A give LEGACY_WHEAT 47", "A click 0").contains("[A] You don't have enough items in your inventory !"));
        // One more wheat makes 64. The usage added by the diamond upgrade allows this purchase,
        // and 1.5 + 0.5 = 2.0.
        assertTrue(play("A give LEGACY_WHEAT 1", "A click 0").contains("[A] Your area is now 2.0 blocks long."));
        // the length paper and the book are no offers
        assertFalse(play("A give PAPER 1", "A give BOOK 1", "A click 45", "A click 49").contains("Exception"));
    }

    @Test
    void upgradeTakesADiamondBlockForOneMoreUsageEach() throws Exception {
        start();
        // The diamond block in slot 53 gives every offer one more usage, so all 34 offers go from
        // 1 to 2, and B is told as well.
        String upgraded = play("join A", "join B", "A give DIAMOND_BLOCK 1", "A /shop", "A click 53");
        assertTrue(upgraded.contains("[B] You got 1 more usage on each items !"));
        assertEquals(34, upgraded.split("Usage left : 2").length - 1);
        // The only diamond block is spent, so a second upgrade is refused.
        assertTrue(play("A click 53").contains("[A] You don't have enough items in your inventory !"));
    }

    @Test
    void playersAreHeldInTheStripOfTheWorldItsNetherAndEnd() throws Exception {
        start();
        // A move past a strip edge is answered with a teleport 0.2 inside it; for example, 103 in
        // hardcore comes back to 100.8. The nether and end strips sit where the player first
        // entered those worlds, and the plain world is not held, so 3 of the 7 moves print
        // nothing.
        assertEquals("A teleported to hardcore 100.8 64.0 0.0\nA teleported to hardcore 100.2 64.0 0.0\n"
                + "A teleported to hardcore_nether 10.8 64.0 0.0\nA teleported to hardcore_the_end 3.2 64.0 0.0\n",
                play("join A", "A move 103 64 0", "A move 98 64 0", "A move 500 64 0 world",
                        "A move 10.3 64 0 hardcore_nether", "A move 20 64 0", "A move 3.2 64 0 hardcore_the_end", "A move -9 64 0"));
        play("stop");
        start();
        // The nether strip is kept across the restart, so a move to 0 is sent to 10.2, just inside
        // its low edge.
        assertEquals("A teleported to hardcore_nether 10.2 64.0 0.0\n", play("join A", "A move 0 64 0 hardcore_nether"));
    }

    @Test
    void particlesDrawTheEdgesAndCentreOfTheStrip() throws Exception {
        start();
        // Ten ticks draw 208 white particles at the edges and centre of the hardcore strip, 100 to
        // 101. In the plain world nothing is drawn.
        assertEquals("A is shown 208 [(255 255 255)] particles at x [100.0, 100.5, 101.0]\n", play("join A", "tick 10"));
        assertEquals("A is shown 208 [(255 255 255)] particles at x [2.0, 2.5, 3.0]\n", play("A move 2.2 64 0 hardcore_nether", "tick 10"));
        assertEquals("", play("A move 0 64 0 world", "tick 10"));
    }

    @Test
    void colorByNameByRgbAndReset() throws Exception {
        start();
        // Colour names ignore case, so "Red" sets red.
        assertTrue(play("join A", "A /color Red", "tick 10").contains("[A] Your color has been set to : red.\nA is shown 208 [(255 0 0)]"));
        assertTrue(play("A /color 1 2 3", "tick 10").contains("[A] Your color has been set to : (r:1 g:2 b:3).\nA is shown 208 [(1 2 3)]"));
        assertTrue(play("A /color", "tick 10").contains("[A] Your color has been reinitialized !\nA is shown 208 [(255 255 255)]"));
        // 256 is above the 0 to 255 range, so the command is refused and the colour stays the
        // reset white.
        assertTrue(play("A /color 256 0 0", "tick 10").contains("[A] Incorrect Usage : /color [ColorName | R G B], R G B from 0 to 255\nA is shown 208 [(255 255 255)]"));
    }

    @Test
    void homesAreSetUsedAndRemovedPerPlayer() throws Exception {
        start();
        // Home names ignore case (Base, BASE and base are the same home), and homes belong to one
        // player, so B finds none. /home without a name uses "home".
        assertEquals("[A] Home \"home\" successfully created !\n[A] Home \"base\" successfully created !\n"
                + "A teleported to hardcore 100.0 70.0 5.0\n[A] You have been teleported to your home \"base\".\n"
                + "[B] This home does not exist !\n[A] Home \"base\" successfully removed !\n[A] This home does not exist !\n"
                + "A teleported to hardcore 100.0 70.0 5.0\n[A] You have been teleported to your home \"home\".\n",
                play("join A", "join B", "A move 100.7 70 5", "A /sethome", "A /sethome Base", "A move 100 64 0",
                        "A /home base", "B /home base", "A /delhome BASE", "A /home base", "A /home"));
    }

    @Test
    void homeCommandsRefuseMissingHomesGoneWorldsAndWrongUsage() throws Exception {
        start();
        assertEquals("[A] You have no base home !\n[A] You have no base home !\n[A] This home doesn't exist !\n"
                + "[A] Incorrect Usage : /home [HomeName]\n[A] Incorrect Usage : /sethome [HomeName]\n"
                + "[A] Incorrect Usage : /delhome [HomeName]\n",
                play("join A", "A /home", "A /delhome", "A /delhome x", "A /home a b", "A /sethome a b", "A /delhome a b"));
        play("A /sethome", "stop");
        // Changing the stored world name to one the server lacks makes /home report that the world
        // is gone.
        Files.writeString(config(), Files.readString(config()).replace("world: hardcore", "world: gone"));
        start();
        assertEquals("[A] The world where this home was does not exist anymore.\n", play("join A", "A /home"));
    }

    @Test
    void set2dmodeMakesThePlayersWorldThe2dWorld() throws Exception {
        start();
        // After /set2dmode in world, a move to 5 is sent back to 0.8, inside that world's strip
        // from 0 to 1, and the new world name is saved.
        assertEquals("[A] This world is now used for the 2d minecraft survival mode.\nA teleported to world 0.8 64.0 0.0\n",
                play("join A", "A move 0 64 0 world", "A /set2dmode", "A move 5 64 0"));
        assertTrue(Files.readString(config()).contains("worldname: world"));
    }

    @Test
    void tabCompletesColorsValuesAndHomes() throws Exception {
        start();
        play("join A", "A /sethome", "A /sethome base");
        // Each line completes the last word typed: colours starting with g, RGB values for an
        // empty word, and A's homes starting with b.
        assertEquals("A may complete [green, gray]\nA may complete [0, 127, 255]\nA may complete [base]\n",
                play("A tab /color g", "A tab /color 0 ", "A tab /delhome b"));
    }
}
