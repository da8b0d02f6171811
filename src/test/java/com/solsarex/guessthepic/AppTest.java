/*
 * Robolectric tests that walk the app's screens through their intent actions and check state in
 * the shared "progressfile" preferences, which Robolectric resets before each test. Helpers
 * resolve an action to its activity class, build it through the full lifecycle, and follow the
 * last started intent to open the following screen. Tests call click handlers directly with null
 * views, then check toasts, preference values, started intents and whether a screen is finishing.
 * The level answers checked are circle, square and triangle, in that order.
 */
package com.solsarex.guessthepic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Store URI both the menu and the ending expect to open for the next game.
     */
    static final String NEXT_GAME = "market://details?id=com.guessomaniapps.guessthepic";

    @Before
    public void selectSound() {
        // Robolectric decodes no media: it is told what the select sound is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Same file and mode the app uses, so tests read and seed the app's own progress.
     */
    static SharedPreferences progress() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("progressfile", Context.MODE_PRIVATE);
    }

    /**
     * Must run before a screen opens, since Game and Help read the balance when they start.
     */
    static void coins(int coins) {
        progress().edit().putInt("current_coins", coins).commit();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The package manager maps an implicit action to its manifest class; setup drives create,
     * start and resume so views exist.
     */
    static Activity open(Intent intent) {
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pops the intent from the queue, so a second call returns the next start or null.
     */
    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Builds a fresh instance of the started screen; the caller stays as it was.
     */
    static Activity next(Activity from) {
        return open(started(from));
    }

    static MainMenu menu() {
        return (MainMenu) open(new Intent("com.solsarex.guessthepic.MENU"));
    }

    static Game game() {
        return (Game) open(new Intent("com.solsarex.guessthepic.STARTGAME"));
    }

    /**
     * Game.hints ignores its view, so null works; it writes the picture and then starts help.
     */
    static Help help(Game game) {
        game.hints(null);
        return (Help) next(game);
    }

    /**
     * Assumes the picture's parent frame holds the tile group as its second child.
     */
    static View tile(Game game, int i) {
        ViewGroup frame = (ViewGroup) game.findViewById(R.id.picture).getParent();
        return ((ViewGroup) frame.getChildAt(1)).getChildAt(i);
    }

    /**
     * Matching is a case-insensitive substring test, so "40" would also match "140".
     */
    static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void launcherShowsSplashThenMenu() throws InterruptedException {
        Splash splash = (Splash) open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.solsarex.guessthepic"));
        assertNotNull(splash.<android.widget.ImageView>findViewById(R.id.splast_image).getDrawable());
        // Nothing is started until splash_timerTH ends, so join waits before following the intent.
        assertNull(started(splash));
        splash.splash_timerTH.join();
        assertTrue(next(splash) instanceof MainMenu);
        assertTrue(splash.isFinishing());
        assertTrue(splash.onCreateOptionsMenu(new RoboMenu(splash)));
    }

    @Test
    public void playSoundsAndOpensTheGame() {
        MainMenu menu = menu();
        menu.start(null);
        assertTrue(menu.select.isPlaying());
        assertTrue(menu.isFinishing());
        assertTrue(next(menu) instanceof Game);
    }

    @Test
    public void soundOffIsSavedAndSilencesTheNextMenu() {
        // Turning sound off is saved, and a new menu starts unchecked and plays no select sound.
        menu().soundbutton.performClick();
        assertFalse(progress().getBoolean("sound_on", true));
        MainMenu menu = menu();
        assertFalse(menu.soundbutton.isChecked());
        menu.how_to(null);
        assertFalse(menu.select.isPlaying());
    }

    @Test
    public void howToAndAboutExplain() {
        MainMenu menu = menu();
        menu.how_to(null);
        assertTrue(shows(next(menu), "3 are free each level"));
        menu.about(null);
        assertTrue(shows(next(menu), "Guess the Pic"));
    }

    @Test
    public void nextGameOpensTheStore() {
        MainMenu menu = menu();
        menu.download_next(null);
        assertEquals(NEXT_GAME, started(menu).getDataString());
        EndingScreen ending = (EndingScreen) open(new Intent("com.solsarex.guessthepic.ENDING"));
        ending.download_next(null);
        assertEquals(NEXT_GAME, started(ending).getDataString());
    }

    @Test
    public void rightGuessPaysAndMovesOn() {
        // Seeding two reveals checks that a right guess clears the count; level 0's answer is
        // circle, 100 + 25 = 125, and the next level's answer is square.
        progress().edit().putInt("reveals_done", 2).commit();
        Game game = game();
        game.guess.setText(" Circle ");
        game.check(null);
        assertEquals(125, progress().getInt("current_coins", 0));
        assertFalse(progress().contains("reveals_done"));
        assertTrue(game.isFinishing());
        assertEquals("square", ((Game) next(game)).answer);
    }

    @Test
    public void wrongGuessChangesNothing() {
        Game game = game();
        // Square is level 1's answer, wrong at level 0, so no key is ever written.
        game.guess.setText("square");
        game.check(null);
        assertEquals("Wrong answer", toast());
        assertFalse(progress().contains("current_coins") || progress().contains("current_level"));
    }

    @Test
    public void threeFreeTilesThenThreeMoreForCoins() {
        Game game = game();
        // Tiles 0 to 2 hide, the fourth tap is refused; buying more reveals at 100 coins leaves 0,
        // a second buy fails, then tile 3 hides.
        for (int i = 0; i < 4; i++) tile(game, i).performClick();
        assertEquals(View.INVISIBLE, tile(game, 2).getVisibility());
        assertEquals(View.VISIBLE, tile(game, 3).getVisibility());
        assertEquals("No reveals left", toast());
        Help help = help(game);
        help.more_reveals(null);
        assertEquals(0, progress().getInt("current_coins", 100));
        help.more_reveals(null);
        assertEquals("Not Enough Coins", toast());
        tile(game, 3).performClick();
        assertEquals(View.INVISIBLE, tile(game, 3).getVisibility());
    }

    @Test
    public void hintsOpenHelpWithTheBalanceAndAd() {
        coins(40);
        Help help = help(game());
        // The balance view must be visible and show the seeded 40.
        assertTrue(help.coins_view.isShown() && shows(help, "40"));
        assertEquals(1, ((ViewGroup) help.findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void letterForCoinsOnceALevel() {
        // 74 fails while 250 leaves 175, so a letter costs 75; onResume is called directly to
        // refresh the hint, and a second letter is refused without charge.
        coins(74);
        Game game = game();
        help(game).reveal_letter(null);
        assertEquals("Not Enough Coins", toast());
        coins(250);
        help(game).reveal_letter(null);
        int index = progress().getInt("charIndex", -1);
        assertEquals("circle".substring(index, index + 1), progress().getString("character", null));
        assertEquals(175, progress().getInt("current_coins", 0));
        game.onResume();
        assertEquals("circle".charAt(index), game.hint_view.getText().charAt(index));
        help(game).reveal_letter(null);
        assertEquals("Already used.", toast());
        assertEquals(175, progress().getInt("current_coins", 0));
    }

    @Test
    public void answerForCoins() {
        // The default 100 is too little, and 300 leaves 0, so the answer costs 300.
        Game game = game();
        Help help = help(game);
        help.reveal_answer(null);
        assertEquals("Not Enough Coins", toast());
        coins(300);
        help.reveal_answer(null);
        assertEquals(0, progress().getInt("current_coins", 100));
        game.onResume();
        assertEquals("circle", game.hint_view.getText().toString());
    }

    @Test
    public void askOthersSharesTheSavedPicture() {
        Help help = help(game());
        help.ask_others(null);
        // The share goes through a chooser, whose EXTRA_INTENT holds the send intent carrying the
        // picture's file URI.
        Intent send = started(help).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///sdcard/guessthepic.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareAppHandsTheStoreLinkToFacebook() {
        Help help = help(game());
        help.share_app(null);
        Activity facebook = next(help);
        Uri shared = started(facebook).getData();
        assertEquals("/sharer/sharer.php", shared.getPath());
        // getQueryParameter decodes the u parameter, so it must equal the plain store link.
        assertEquals("https://play.google.com/store/apps/details?id=com.solsarex.guessthepic", shared.getQueryParameter("u"));
        assertTrue(facebook.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAndIsSaved() {
        Help help = help(game());
        help.rate_app(null);
        assertEquals("market://details?id=com.solsarex.guessthepic", started(help).getDataString());
        assertTrue(progress().getBoolean("App Rated", false));
    }

    @Test
    public void backClosesHelp() {
        Game game = game();
        Help help = help(game);
        // Both the back handler and the system back button finish help.
        help.back(null);
        assertTrue(help.isFinishing());
        help = help(game);
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    @Test
    public void lastLevelEndsWithTheBalance() {
        // Level 2 is last: the right guess restarts Game, which finishes and opens the ending
        // showing 300 + 25 = 325.
        progress().edit().putInt("current_level", 2).putInt("current_coins", 300).commit();
        Game game = game();
        game.guess.setText("triangle");
        game.check(null);
        Activity after = next(game);
        assertTrue(after.isFinishing());
        assertTrue(shows(next(after), "325"));
    }

    @Test
    public void resetAsksThenClearsProgress() {
        coins(40);
        EndingScreen ending = (EndingScreen) open(new Intent("com.solsarex.guessthepic.ENDING"));
        // The negative button keeps the balance; the positive one empties all progress and
        // finishes the ending.
        ending.reset_app(null);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(40, progress().getInt("current_coins", 100));
        ending.reset_app(null);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(progress().getAll().isEmpty());
        assertTrue(ending.isFinishing());
    }

    /**
     * Idling the main looper runs work the click posts before the caller's assertions.
     */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
