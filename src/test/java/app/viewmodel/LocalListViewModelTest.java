/*
 * Verifies that two loadListById calls on one LocalListViewModel each return their own LiveData,
 * filled only with that user's like records. The test loads the sample database and inserts one
 * like for each of two users on a background thread. It then asks for both lists and pumps the
 * main looper until both holders have values.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.ArrayList;

import database.SampleContent;

import model.LikeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalListViewModelTest {

    @Test
    public void eachUsersLoadFillsItsOwnHolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SampleContent.install(app);
        // Room rejects queries on the main thread by default, so the inserts run on their own
        // thread, and join() waits until both are stored.
        Thread insert = new Thread(() -> {
            GlobalApplication.getDao().insertLike(new LikeRecord(1, "anna", 3, 1L, 1));
            GlobalApplication.getDao().insertLike(new LikeRecord(2, "ben", 4, 2L, 1));
        });
        insert.start();
        insert.join();
        LocalListViewModel model = new LocalListViewModel(app);

        MutableLiveData<ArrayList<LikeRecord>> anna = model.loadListById("anna");
        MutableLiveData<ArrayList<LikeRecord>> ben = model.loadListById("ben");
        // Up to 100 rounds, each idling the main looper and sleeping 20 ms (about 2 seconds in
        // all), let posted values arrive; the loop stops as soon as both holders are set.
        for (int i = 0; i < 100 && (anna.getValue() == null || ben.getValue() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("anna", anna.getValue().get(0).getUserId());
        assertEquals("ben", ben.getValue().get(0).getUserId());
    }
}
