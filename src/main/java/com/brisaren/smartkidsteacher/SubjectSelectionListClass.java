/*
 * Holds the app-wide chapter and category selection as an eagerly created singleton and answers
 * questions about it. The selected and previously selected id lists are plain shared fields, read
 * and replaced through getters and setters. The is-all and is-any checks read the current list
 * through getInstance(), so a selection must be set before they can report one.
 * getSelectedChaptersList turns chapter id strings into SelectedSubjModel rows by walking the
 * subject, category and chapter tree. getJsonFromAssets loads an asset as text, and
 * isAppInForeground asks the system, from a background task, whether this package is in the
 * foreground.
 */
package com.brisaren.smartkidsteacher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.brisaren.pojo.Category;
import com.brisaren.pojo.Chapter;
import com.brisaren.pojo.SelectedSubjModel;
import com.brisaren.pojo.Subjects;
import com.brisaren.pojo.SubjectsListModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SubjectSelectionListClass {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same lists.
     */
    private static SubjectSelectionListClass ourInstance = new SubjectSelectionListClass();

    /**
     * Current selection, holding category ids and chapter ids as strings in one list; it is null
     * until set, and the checks below then find nothing selected.
     */
    List<String> selectedIdsList;
    /**
     * Earlier selection kept alongside the current one; getSelectedChaptersList takes such a list
     * as a parameter rather than reading this field.
     */
    List<String> prevSelectedIdsList;

    public static SubjectSelectionListClass getInstance() {
        return ourInstance;
    }

    private SubjectSelectionListClass() {
    }

    public List<String> getPrevSelectedIdsList() {
        return prevSelectedIdsList;
    }

    public void setPrevSelectedIdsList(List<String> prevSelectedIdsList) {
        this.prevSelectedIdsList = prevSelectedIdsList;
    }

    public List<String> getSelectedIdsList() {
        return selectedIdsList;
    }

    public void setSelectedIdsList(List<String> selectedIdsList) {
        this.selectedIdsList = selectedIdsList;
    }

    /**
     * Returns the asset's text decoded as UTF-8, or an empty string when the name is null or empty
     * or when opening or reading throws; the buffer is sized from available() and filled by one
     * read.
     */
    public String getJsonFromAssets(Context context, String assetFileName) {
        String json = "";
        if (assetFileName!=null&&!assetFileName.equals("")) {
            try {
                InputStream in = context.getAssets().open(assetFileName);
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();

                json = new String(buffer, "UTF-8");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * For each id in prevSelectedIdsList, finds the first chapter anywhere in the subject tree
     * with a matching id and records that chapter with its category and subject. Output keeps the
     * input order, ids with no match are dropped, and a repeated id yields a repeated row. If
     * either argument is null or empty, an empty list comes back.
     */
    public ArrayList<SelectedSubjModel> getSelectedChaptersList(List<String> prevSelectedIdsList, SubjectsListModel subjectsListModel) {
        ArrayList<SelectedSubjModel> selectedChapList = new ArrayList<>();
        if (prevSelectedIdsList!=null&&prevSelectedIdsList.size()>0&&subjectsListModel!=null&&subjectsListModel.getSubjects()!=null&&subjectsListModel.getSubjects().size()>0){
            List<Subjects> subjects=subjectsListModel.getSubjects();
            for (String chapterId:prevSelectedIdsList){
                boolean added=false;
                for (Subjects subjectsObj:subjects) {
                    if (subjectsObj.getCategory()!=null&&subjectsObj.getCategory().size()>0){
                        for(Category catObj:subjectsObj.getCategory()){
                            if (catObj.getChapters()!=null&&catObj.getChapters().size()>0){
                                for(Chapter cObj:catObj.getChapters()){
                                    // Chapters with id -1 are skipped, so they can never be
                                    // matched.
                                    if (cObj.getId()!=-1){
                                        // The id is compared as text after trimming the input, so
                                        // " 12" matches a chapter whose id is 12.
                                        if (chapterId.trim().equalsIgnoreCase(cObj.getId()+"")){
                                            SelectedSubjModel selectedSubjModel=new SelectedSubjModel();
                                            selectedSubjModel.setChapterId(cObj.getId()+"");
                                            selectedSubjModel.setChapterName(cObj.getChapter());
                                            selectedSubjModel.setSubjectId(subjectsObj.getId()+"");
                                            selectedSubjModel.setSubjectName(subjectsObj.getSubject());
                                            selectedSubjModel.setCategoryId(catObj.getId()+"");
                                            selectedSubjModel.setCategory(catObj);
                                            selectedSubjModel.setSubject(subjectsObj);
                                            selectedSubjModel.setCategoryName(catObj.getCategory());
                                            selectedChapList.add(selectedSubjModel);
                                            added=true;
                                            // This break and the two below it end the search for
                                            // this id at its first match, even if the same chapter
                                            // id also appears under another category or subject.
                                            break;
                                        }
                                    }
                                }
                                if(added)break;
                            }
                        }
                    }
                    if(added)break;
                }
            }
        }
        return selectedChapList;
    }

    /**
     * Counts categories whose id is in the current selection and, for each counted category that
     * has chapters, requires all of them to be selected too. Category ids and chapter ids are
     * looked up in the same list. A null subject or one with no categories gives true. Otherwise
     * the scan stops at the first unselected category: with 3 categories and only the first two
     * selected, count ends at 2 and the result is false.
     */
    public boolean isAllCategorysSelected(Subjects subjectsObj) {
        boolean isAllCategorysSelectedFlag=true;
        if (subjectsObj!=null&&subjectsObj.getCategory()!=null&&subjectsObj.getCategory().size()>0){
            int count=0;
            boolean chapterNotSelected=false;
            for (Category catObj:subjectsObj.getCategory()){
                if (catObj!=null&&catObj.getId()!=-1){
                    if (getInstance().getSelectedIdsList() != null && getInstance().getSelectedIdsList().contains(catObj.getId() + "")){
                        count++;
                        if (catObj.getChapters()!=null&&catObj.getChapters().size()>0){
                            if(!isAllChaptersSelected(catObj))chapterNotSelected=true;
                        }
                    }else {
                        break;
                    }
                }
            }
            if (count!=subjectsObj.getCategory().size()||chapterNotSelected){
                isAllCategorysSelectedFlag=false;
            }else {
                isAllCategorysSelectedFlag=true;
            }
        }
        return isAllCategorysSelectedFlag;
    }

    /**
     * Starts count at the category total and lowers it for each selected category; a selected
     * category with at least one selected chapter clears chapterNotSelected. The result is false
     * for a null or empty subject, when no category is selected and count is unchanged, or when
     * every category is selected but none has a selected chapter; otherwise it is true. With 3
     * categories and one selected, count ends at 2 and the result is true.
     */
    public boolean isAnyCategorysSelected(Subjects subjectsObj) {
        boolean isAnyCategorysSelectedFlag=false;
        if (subjectsObj!=null&&subjectsObj.getCategory()!=null&&subjectsObj.getCategory().size()>0){
            int count=subjectsObj.getCategory().size();
            boolean chapterNotSelected=true;
            for (Category catObj:subjectsObj.getCategory()){
                if (catObj!=null&&catObj.getId()!=-1){
                    if (getInstance().getSelectedIdsList() != null && getInstance().getSelectedIdsList().contains(catObj.getId() + "")){
                        count--;
                        if (catObj.getChapters()!=null&&catObj.getChapters().size()>0){
                            if(isAnyChaptersSelected(catObj))chapterNotSelected=false;
                        }
                    }else {
                        continue;
                    }
                }
            }
            if (count==0&&chapterNotSelected||count==subjectsObj.getCategory().size()){
                isAnyCategorysSelectedFlag=false;
            }else {
                isAnyCategorysSelectedFlag=true;
            }
        }
        return isAnyCategorysSelectedFlag;
    }

    /**
     * Counts selected chapters in order and stops at the first unselected one; the result is true
     * only if the count reaches the chapter list size, and also true for a null category or one
     * with no chapters. With 3 chapters where only the first and third are selected, the loop
     * stops at the second with count 1, so the result is false.
     */
    public boolean isAllChaptersSelected(Category catObj) {
        boolean isAllChaptersSelectedFlag=true;
        if (catObj!=null&&catObj.getChapters()!=null&&catObj.getChapters().size()>0){
            int count=0;
            for (Chapter chapterObj:catObj.getChapters()){
                if (chapterObj!=null&&chapterObj.getId()!=-1){
                    if (getInstance().getSelectedIdsList() != null && getInstance().getSelectedIdsList().contains(chapterObj.getId() + "")){
                        count++;
                    }else {
                        break;
                    }
                }
            }
            if (count!=catObj.getChapters().size()){
                isAllChaptersSelectedFlag=false;
            }else {
                isAllChaptersSelectedFlag=true;
            }
        }
        return isAllChaptersSelectedFlag;
    }

    /**
     * Starts count at the chapter total, lowers it for each unselected chapter and stops at the
     * first selected one, so count reaches zero only when no chapter was selected. With 3 chapters
     * where the second is selected, count ends at 2 and the result is true; a null or empty
     * category gives false.
     */
    public boolean isAnyChaptersSelected(Category catObj) {
        boolean isAnyChaptersSelectedFlag=false;
        if (catObj!=null&&catObj.getChapters()!=null&&catObj.getChapters().size()>0){
            int count=catObj.getChapters().size();
            for (Chapter chapterObj:catObj.getChapters()){
                if (chapterObj!=null&&chapterObj.getId()!=-1){
                    if (getInstance().getSelectedIdsList() != null && getInstance().getSelectedIdsList().contains(chapterObj.getId() + "")){
                        break;
                    }else {
                        count--;
                    }
                }
            }
            if (count==0){
                isAnyChaptersSelectedFlag=false;
            }else {
                isAnyChaptersSelectedFlag=true;
            }
        }
        return isAnyChaptersSelectedFlag;
    }

    /**
     * Runs ForegroundCheckTask and waits on get(), so the calling thread blocks until the check
     * finishes; any exception from running or waiting is printed, and the result stays false.
     */
    public boolean isAppInForeground(Context context){
        boolean isAppInForegroundRes=false;
        try {
            isAppInForegroundRes = new ForegroundCheckTask().execute(context).get();
        } catch (Exception e) {
            System.out.println("Error in finding whether the App is in Foreground: "+e);
        }
        return isAppInForegroundRes;
    }

    /**
     * Non-static inner task, so each instance holds a reference to the enclosing singleton.
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            // The package name and ActivityManager come from the application context rather than
            // the context passed in.
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        private boolean isAppOnForeground(Context context) {
            boolean isAppOnForegroundRes = false;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // From Lollipop on, scans running processes: the result is true if any process at
            // foreground importance lists this app's package, and a null process list leaves it
            // false.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            for (String activeProcess : appProcess.pkgList) {
                                if (activeProcess.equals(context.getPackageName())) {
                                    isAppOnForegroundRes = true;
                                }
                            }
                        }
                    }
                }
            } else {
                // Below Lollipop, compares the package of the top activity in the most recent task
                // with this app's package.
                ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;
                if (componentInfo.getPackageName().equals(context.getPackageName())) {
                    isAppOnForegroundRes = true;
                }
            }
            return isAppOnForegroundRes;
        }
    }

}
