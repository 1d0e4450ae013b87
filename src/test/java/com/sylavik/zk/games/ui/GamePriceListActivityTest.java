package com.sylavik.zk.games.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The price screen (no caller in the current version) shows the game its intent carries.
 */
public class GamePriceListActivityTest extends TvTest {

    @Test
    public void showsTheGameItIsStartedWith() {
        GameBean game = new GameBean();
        game.setName("Star Racer");
        game.setDesc("Race the stars");
        game.setGameTagList(Arrays.asList(new TagResListBean(), new TagResListBean(), new TagResListBean()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameBean", game);

        GamePriceListActivity activity = Robolectric.buildActivity(GamePriceListActivity.class,
                new Intent().putExtra("gameBundle", bundle)).setup().get();

        assertEquals("Star Racer", ((TextView) activity.findViewById(R.id.tvGameName)).getText().toString());
        assertEquals("Race the stars", ((TextView) activity.findViewById(R.id.tvGameDes)).getText().toString());
        // All tags but the first are listed.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvGameTag)).getAdapter().getItemCount());
    }
}
