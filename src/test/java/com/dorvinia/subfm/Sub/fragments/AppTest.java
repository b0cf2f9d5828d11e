/*
 * Robolectric tests that drive the app from its entry activity against a stub server and check
 * screens, storage, playback and notifications. Helpers start the server, let background threads
 * and the main looper settle, launch the main activity, and store or play test programs.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.activitis.*;
import com.dorvinia.subfm.Sub.startup.*;
import com.dorvinia.subfm.activities.*;
import com.dorvinia.subfm.audioengine.player.*;
import com.dorvinia.subfm.model.*;
import com.wbtech.ums.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.*;
import java.util.concurrent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@BeforeClass
	public static void startServer() throws Exception {
		if (System.getProperty("http.proxyPort") == null) stub.StubServer.start();
	}

	public static void settle(long millis) throws InterruptedException {
		// Each 50 ms step sleeps 25 ms so Dispatcher worker threads can finish, then runs 50 ms of
		// main looper time; settle(1000) is 20 steps, 500 ms real and 1000 ms looper time.
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
	}

	public static SubMainActivity startApp() throws InterruptedException {
		EntryPointActivity entry = Robolectric.setupActivity(EntryPointActivity.class);
		Intent next;
		while ((next = shadowOf(entry).getNextStartedActivity()) == null) settle(100);
		SubMainActivity main = Robolectric.buildActivity(SubMainActivity.class, next).setup().get();
		settle(1000);
		return main;
	}

	static Program play(long id, boolean play) {
		Program program = new Program();
		program.id = id;
		// Radio id is id / 10, so 79 gives 7 and 11 gives 1; PlaybackManager.play needs this pair
		// to match.
		program.radioId = id / 10;
		program.name = program.url = "http://media.radio.example/audio/" + id + ".mp3";
		AppComponents.getStorage().programStorage.add(program);
		if (play) PlaybackManager.play(program.radioId, id);
		return program;
	}

	static String row(SubMainActivity main, int id) {
		// Child 2 is the trailing text view that SettingsButton appends after title and middle.
		return ((TextView) ((ViewGroup) main.findViewById(id)).getChildAt(2)).getText().toString();
	}

	static Object shown(int id) {
		return shadowOf((NotificationManager) App.context.getSystemService("notification")).getNotification(id);
	}

	@Test
	public void radioHomePagesRefreshesAndOpensARadio() throws Exception {
		for (int i = 1; i <= 12; i++) AppComponents.getStorage().radioStorage.add(i, "Radio " + i, 0);
		play(79, false);
		SubMainActivity main = startApp();
		RadioGroupFragment home = (RadioGroupFragment) main.tabs[0];
		assertEquals(79, PlaybackManager.getInstance().getCurrentProgram().id);
		assertEquals(4, main.bars[0].getChildCount());
		assertEquals(10, home.adapter.getCount());
		// The header must show two digits, a colon and two digits in place of the pull hint.
		assertTrue(home.listView.header.getText().toString().matches("\\d\\d:\\d\\d"));
		// 12291 is NotifyReceiver.NOTIFICATION_ID, so a new-programs notice was posted during
		// start.
		assertNotNull(shown(12291));
		home.listView.footer.performClick();
		home.listView.performItemClick(null, 12, 0);
		assertEquals(123, PlaybackManager.getInstance().getCurrentProgram().id);
	}

	@Test
	public void eachLoadMoreSearchesTheNextKeywordAndAFailureMovesOn() throws Exception {
		// Zeroes one seeded keyword's count through the shared Storage before start.
		AppComponents.getStorage().playlistStorage.db.exec("UPDATE search_keywords SET count = 0 WHERE keyword = 'news'");
		RadioGroupFragment home = (RadioGroupFragment) startApp().tabs[0];
		for (int i = 0; i < 3; i++) {
			home.listView.footer.performClick();
			settle(1000);
		}
		assertEquals("[2001, 2004, 1003]", "" + home.adapter.radioIds);
	}

	@Test
	public void historyListsPlaysNewestFirstAndEditDeletesTheChecked() throws Exception {
		SubMainActivity main = startApp();
		play(11, true);
		// The settle between plays gives the two playlist rows different timestamps, so
		// newest-first order is defined.
		settle(100);
		play(21, true);
		main.select(1);
		PlayHistoryListFragment history = (PlayHistoryListFragment) main.tabs[1];
		PlayHistoryListFragment.onItemClicked(history, 0);
		assertFalse(PlaybackManager.getInstance().playing);
		history.toggleEditMode();
		main.findViewById(0x7f080058).performClick();
		PlayHistoryListFragment.onItemClicked(history, 1);
		main.findViewById(0x7f080059).performClick();
		settle(100);
		// After the checked entry is deleted, program 11 is the first row left.
		assertEquals(11, history.historyAdapter.items.get(0).program.id);
	}

	@Test
	public void aDownloadFromTheHistoryEndsOnTheFinishedPageAndAFailureShowsItsError() throws Exception {
		SubMainActivity main = startApp();
		play(11, true);
		main.select(1);
		ListView list = (ListView) main.findViewById(0x7f080012);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		main.select(2);
		settle(1000);
		DownloadFragment downloads = (DownloadFragment) main.tabs[2];
		DownloadFragment.toggleEdit(downloads);
		assertFalse(downloads.editMode);
		assertEquals(11, downloads.finishedPage.programs.get(0).id);
		new HistoryOptionsClickListener((PlayHistoryListFragment) main.tabs[1], java.util.Arrays.asList(play(19, true))).onClick(null, 0);
		settle(1000);
		assertEquals("Network error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void settingsShowTheVersionTheClearedCacheAndTheSleepTimer() throws Exception {
		// A 2000-byte file in the cache directory gives the expected 2.00 kB before clearing.
		new FileOutputStream(App.context.getCacheDir() + "/cached").write(new byte[2000]);
		SubMainActivity main = startApp();
		main.select(3);
		settle(100);
		assertEquals("1", row(main, R.id.button_version));
		assertEquals("2.00 kB", row(main, R.id.button_cache));
		main.findViewById(R.id.button_cache).performClick();
		settle(100);
		assertEquals("0 B", row(main, R.id.button_cache));
		main.findViewById(R.id.button_sleep_timer).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle(1000);
		// 14:59 after one settled second follows from a 15-minute timer; idling 15 minutes then
		// runs TimerManager down to zero, which pauses playback.
		assertEquals("14:59", row(main, R.id.button_sleep_timer));
		ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
		assertFalse(PlaybackManager.getInstance().playing);
	}

	@Test
	public void aFirstStartKeepsTheAppUrlAndCachesTheAdThatTheNextShows() throws Exception {
		startApp();
		assertEquals("http://app.example/apps/subfm.apk", AppComponents.getStorage().keyValueStore.getString(1002));
		Robolectric.setupActivity(EntryPointActivity.class);
		settle(1000);
		assertFalse(AdManager.isAdDue());
	}

	@Test
	public void thePushedAppsDownloadEndsInTheInstallNotification() throws Exception {
		SubMainActivity main = startApp();
		main.select(1);
		((ViewGroup) main.findViewById(0x7f080013)).getChildAt(1).performClick();
		settle(1000);
		// The notification id comes from UpdateNotifier for the pushed app's download URL.
		assertEquals(Notification.FLAG_AUTO_CANCEL, ((Notification) shown(UpdateNotifier.getOrCreateId("http://app.example/apps/reader.apk"))).flags);
	}

	@Test
	public void theStartReportsTheDeviceAndBindsTheUserAndTheCoreService() {
		// Runs without startApp, relying on the application the runner created.
		LizhiFMApplication app = (LizhiFMApplication) App.context;
		assertEquals(AppComponents.getDeviceId(), UmsAgent.deviceId);
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		// The preference key is the one UserAccount reads, so rerunning onCreate should report
		// user 42.
		App.getPreferences().edit().putLong("account_user_id", 42).commit();
		app.onCreate();
		assertEquals("42", UmsAgent.userIdentifier);
	}
}
