package com.sylavik.zk.games.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.CdkDataBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.testing.BackendRule;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CdkDetailsActivityTest extends TvTest {

    @Test
    public void showsTheGoodsAndAQrOfItsPurchaseUrl() {
        // Opened as the CDK tab opens it: the first goods of selectGoodsListForTv in the "data" bundle.
        CdkDataBean goods = ApiClient.getInstance(1).getApi().getGoodsList("game_cdk").blockingFirst().getData().get(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", goods);
        CdkDetailsActivity details = Robolectric.buildActivity(CdkDetailsActivity.class,
                new Intent().putExtra("data", bundle)).setup().get();

        String url = "https://backend.example/front/h5/goods?mode=game_cdk&goodsId=301";
        BackendRule.waitUntil(() -> url.equals(PaymentListActivityTest.qr(details.findViewById(R.id.ivQrCode))), 10000);
        assertEquals("Star Racer CDK", ((TextView) details.findViewById(R.id.tvGameName)).getText().toString());
        assertEquals("Unlock all cars.", ((TextView) details.findViewById(R.id.tvGameDes)).getText().toString());
        assertEquals("¥19.9", details.findViewById(R.id.tvGamePrice).getContentDescription().toString());
        // The first tag is the list's corner badge; the others are shown here.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rvGameTag)).getAdapter().getItemCount());
    }
}
