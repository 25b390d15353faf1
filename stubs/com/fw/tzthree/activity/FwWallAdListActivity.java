/* Stand-in for the ad SDK: the ad wall is a plain list of the ad file's app names. */
package com.fw.tzthree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fw.tzthree.core.AdFile;
import com.fw.tzthree.core.FwDiyAdInfo;

import java.util.ArrayList;
import java.util.List;

public class FwWallAdListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        for (FwDiyAdInfo ad : AdFile.load()) {
            names.add(ad.getAppName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
