package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.s_2;

import a2.AppDatabase;

import c2.LikeRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.ArrayList;

import app.dao.ChefChiliDao;

public class LocalListViewModel extends BaseViewModel {
    private ChefChiliDao database;
    private s_2<ArrayList<LikeRecord>> allList;
    private s_2<ArrayList<LikeRecord>> byIdList;

    private final Application application;

    public LocalListViewModel(Application application) {
        super(application);
        this.application = application;
        if (database ==null){
            this.database = GlobalApplication.getDao();
        }
    }

    /**
     * Each call replaces byIdList with a new holder. The task reads the field when it runs, so it
     * posts into the holder from the latest call.
     */
    public s_2<ArrayList<LikeRecord>> loadListById (String userId) {
        byIdList = new s_2<>();

        new LoadByIdTask(userId).execute2();

        return byIdList;
    }

    /**
     * Same as loadListById: a new holder per call, filled by whichever task runs after the field
     * was replaced.
     */
    public s_2<ArrayList<LikeRecord>> loadAllList () {
        allList = new s_2<>();

        new LoadAllTask().execute2();

        return allList;
    }

    private class LoadAllTask extends app.feeds.BackgroundTask {

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void doInBackground() {
            ArrayList<LikeRecord> all = AppDatabase.getInstance(application.getApplicationContext()).getAllLocalRecords();
            allList.l(all);
        }
        @Override
        protected void onPostExecute() {
        }

    }

    private class LoadByIdTask extends app.feeds.BackgroundTask {

        private final String userId;
        public LoadByIdTask(String userId){
            this.userId = userId;
        }

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void doInBackground() {
            ArrayList<LikeRecord> list = AppDatabase.getInstance(application.getApplicationContext()).getLocalRecordsByUserId(userId);
            byIdList.l(list);
        }
        @Override
        protected void onPostExecute() {
        }

    }
}
