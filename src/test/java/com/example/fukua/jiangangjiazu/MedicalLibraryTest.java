/*
 * Exercises the self-diagnosis menu and the three screens it opens: the disease library, the drug
 * library with its letter index bar, and the health news list. The tests open a screen, wait for
 * its rows, and tap one. They then confirm the launched screen and its extras, open it, and
 * compare the visible text. row and loaded are package-visible statics that MedicalDoctorTest
 * imports as well. touch turns a letter index into a tap on the index bar.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import utils.DrugQuickIndexBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The self-diagnosis menu and what it opens: disease library, drug library, health news. */
public class MedicalLibraryTest extends ScreenTest {

    /**
     * getView is called with a null convertView, so a fresh row is built, and rows that are not on
     * screen can be read too.
     */
    static String row(ListView lv, int i) {
        return text(lv.getAdapter().getView(i, null, lv));
    }

    /**
     * Fails after waitUntil's 10 s if the list stays empty, so it cannot be used for screens that
     * load no rows.
     */
    static ListView loaded(android.app.Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return lv;
    }

    @Test
    public void menuOpensTheThreeLibraries() {
        AutodiagnosisActivity menu = open(AutodiagnosisActivity.class);
        ListView lv = (ListView) menu.findViewById(R.id.lvzwzd);
        // The menu rows are fixed and need no wait.
        assertEquals("疾病库|权威疾病知识介绍|", row(lv, 0));
        assertEquals("药品库|上千种常用药品|", row(lv, 1));
        assertEquals("健康咨讯|热点健康咨讯|", row(lv, 2));
        Class<?>[] next = {DiseaseDatabaseActivity.class, DrugStorageActivity.class, HealthInformationActivity.class};
        for (int i = 0; i < 3; i++) {
            lv.performItemClick(null, i, i);
            // The raw Class cast is needed because the array holds Class<?> while started expects
            // an Activity subclass.
            started(menu, (Class) next[i]);
        }
    }

    @Test
    public void diseaseLibraryShowsTheDepartmentsDiseasesAndDetails() {
        DiseaseDatabaseActivity deps = open(DiseaseDatabaseActivity.class);
        ListView lv = loaded(deps, R.id.lvjbk);
        assertEquals("儿科|", row(lv, 2));
        lv.performItemClick(null, 2, 2);
        Intent toList = started(deps, DiseaseListActivity.class);
        // List position 2 is sent as department id 3.
        assertEquals(3, toList.getIntExtra("id", -1));

        // the department chosen decides the diseases (SID = its id)
        DiseaseListActivity diseases = open(DiseaseListActivity.class, toList);
        ListView dl = loaded(diseases, R.id.lvlbxq);
        assertEquals(2, dl.getAdapter().getCount());
        assertEquals("小儿腹泻|", row(dl, 0));
        assertEquals("手足口病|", row(dl, 1));
        dl.performItemClick(null, 1, 1);
        Intent toDetails = started(diseases, DiseaseDetailsActivity.class);

        DiseaseDetailsActivity details = open(DiseaseDetailsActivity.class, toDetails);
        View root = details.findViewById(android.R.id.content);
        waitUntil(() -> text(root).contains("肠道病毒引起的儿童传染病。"));
        // The detail fields appear in this order, each ending with '|'.
        assertTrue(text(root).contains("发热，手、足、口腔出现疱疹。|咽拭子病毒检测。|隔离，对症治疗。|勤洗手，玩具常消毒。|"));
    }

    @Test
    public void drugLibraryGroupsByPinyinInitialAndOpensADrug() {
        DrugStorageActivity drugs = open(DrugStorageActivity.class);
        ListView lv = loaded(drugs, R.id.list);
        // The 19 rows are drugs only; letter headers sit inside the rows, not as rows of their
        // own.
        assertEquals(19, lv.getAdapter().getCount());
        assertEquals("#|999皮炎平|", row(lv, 0));
        assertEquals("A|阿莫西林胶囊|", row(lv, 1)); // in the order of the pinyin: 阿莫, 奥美, 阿司
        // The header view is hidden on rows after the first of a letter, and text skips views that
        // are not visible.
        assertEquals("阿司匹林肠溶片|", row(lv, 3)); // same initial as the rows above: no second header
        assertEquals("L|连花清瘟胶囊|", row(lv, 11));
        assertEquals("氯雷他定片|", row(lv, 12));
        assertEquals("Y|云南白药气雾剂|", row(lv, 18));

        lv.performItemClick(null, 1, 1);
        Intent toDetails = started(drugs, DrugDetailsActivity.class);
        // The drug id is sent as the string extra "id".
        assertEquals("1", toDetails.getStringExtra("id"));
        DrugDetailsActivity details = open(DrugDetailsActivity.class, toDetails);
        View root = details.findViewById(android.R.id.content);
        waitUntil(() -> text(root).contains("抗感染，用于敏感菌所致的感染。"));
        assertTrue(text(root).contains("偶见皮疹、胃肠不适。|与其他药物同服请咨询医师或药师。|"));
    }

    @Test
    public void indexBarJumpsToTheFirstDrugOfALetter() {
        DrugStorageActivity drugs = open(DrugStorageActivity.class);
        ListView lv = loaded(drugs, R.id.list);
        DrugQuickIndexBar bar = (DrugQuickIndexBar) drugs.findViewById(R.id.sidebar);
        // The bar needs a height before touch can compute y, and the list needs laid-out children
        // before its first visible position means anything.
        waitUntil(() -> bar.getHeight() > 0 && lv.getChildCount() > 0);
        assertEquals(0, lv.getFirstVisiblePosition());
        touch(bar, 1); // "B": 布洛芬缓释胶囊 is the first B in the list
        // Rows 0 to 3 are the '#' drug and the three A drugs, so the first B lands at position 4.
        waitUntil(() -> lv.getFirstVisiblePosition() == 4);
        assertEquals("B|布洛芬缓释胶囊|", text(lv.getChildAt(0)));
        touch(bar, 26); // "#"
        waitUntil(() -> lv.getFirstVisiblePosition() == 0);
    }

    private static void touch(View bar, int letter) {
        long t = SystemClock.uptimeMillis();
        // The bar is split into 27 equal bands and the tap goes to the middle of one; with a
        // height of 540, letter 1 gives 540 * 1.5 / 27 = 30, and letter 26 gives 530, in the last
        // band.
        float y = bar.getHeight() * (letter + 0.5f) / 27;
        // Down and up share one timestamp and sit at the bar's horizontal centre, with metaState
        // 0.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0);
        bar.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0);
        bar.dispatchTouchEvent(up);
    }

    @Test
    public void healthNewsListsTheArticlesOfItsTab() {
        HealthInformationActivity news = open(HealthInformationActivity.class);
        ListView lv = loaded(news, R.id.healthlistView);
        // Only the first tab's three articles are listed.
        assertEquals(3, lv.getAdapter().getCount());
        String first = row(lv, 0);
        // Only the year and month of the date are fixed by the check.
        assertTrue(first, first.startsWith("秋季养生重在润燥|健康时报|2017-08-"));
        assertTrue(first.endsWith("|秋天气候干燥，多喝水，多吃梨、百合等润燥食物。|"));
        assertTrue(row(lv, 2).startsWith("高血压患者如何吃盐|"));
        // No row holds the article of another tab.
        for (int i = 0; i < 3; i++) assertFalse(row(lv, i).contains("儿童疫苗"));
    }
}
