/*
 * Keeps three tab fragments in one container and switches between them by showing one and hiding
 * the other two, so each keeps its state while hidden. onCreate adds the fragments under the tags
 * tab0 to tab2 only if they are not already there. It then looks all three up by tag into tabs.
 * show marks the chosen index in shown, which onSaveInstanceState saves and onCreate restores.
 * onRestart and onStart together rebuild the kongjian tab's view each time the screen comes back
 * into view.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import fragment.Zupu;
import fragment.kongjian;
import fragment.xinwen;

/**
 * The main screen: the tabs 新闻, 族谱 and 空间 (fragments xinwen, Zupu and kongjian), and a menu to the
 * screens that no other screen opens.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Index i in tabButtons matches tab i in tabs and the tag "tab" + i. Both show and onClick
     * rely on this.
     */
    private TextView[] tabButtons;
    private Fragment[] tabs = new Fragment[3];
    /**
     * Index of the visible tab, saved across recreation by onSaveInstanceState.
     */
    private int shown;
    /**
     * onRestart sets this flag. onRestart runs only when a stopped activity comes back, and the
     * next onStart clears the flag. On the first start the flag stays false.
     */
    private boolean back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabButtons = new TextView[]{(TextView) findViewById(R.id.tabxinwen), (TextView) findViewById(R.id.tabzupu),
                (TextView) findViewById(R.id.tabkongjian)};
        FragmentManager fm = getSupportFragmentManager();
        // After a restart of the screen (e.g. turned) the manager already holds the tabs.
        if (fm.findFragmentByTag("tab0") == null) {
            // commitNow adds the fragments immediately, so the findFragmentByTag loop below finds
            // them. A plain commit would leave tabs holding null there.
            fm.beginTransaction().add(R.id.flmain, new xinwen(), "tab0").add(R.id.flmain, new Zupu(), "tab1")
                    .add(R.id.flmain, new kongjian(), "tab2").commitNow();
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = fm.findFragmentByTag("tab" + i);
            tabButtons[i].setOnClickListener(this);
        }
        // Restores the saved tab. For example, if 空间 was shown before rotation, "tab" is 2, and
        // show(2) hides tabs 0 and 1.
        show(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab"));
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, and each button selects its own index. A view that is
        // not a tab button changes nothing.
        for (int i = 0; i < tabButtons.length; i++) {
            if (tabButtons[i] == v) {
                show(i);
            }
        }
    }

    private void show(int tab) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == tab) {
                ft.show(tabs[i]);
            } else {
                ft.hide(tabs[i]);
            }
            // The selected state of each button follows the visible tab.
            tabButtons[i].setSelected(i == tab);
        }
        // The commit is queued, while shown is updated at once. onSaveInstanceState therefore
        // saves the newly chosen tab.
        ft.commit();
        shown = tab;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", shown);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        back = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (back) {
            // kongjian reads the login only when it makes its view: make it again on coming back
            // (from LoginActivity, or after a log-out).
            getSupportFragmentManager().beginTransaction().detach(tabs[2]).attach(tabs[2]).commit();
            back = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_zwzd:
                startActivity(new Intent(this, AutodiagnosisActivity.class));
                break;
            case R.id.action_xzzj:
                startActivity(new Intent(this, FindDoctorActivity.class));
                break;
            case R.id.action_xyq:
                startActivity(new Intent(this, SendMindActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
