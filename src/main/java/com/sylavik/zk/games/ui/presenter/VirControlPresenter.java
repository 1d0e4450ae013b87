/*
 * Presenter for the virtual control screen; it supplies the player slot images and asks the
 * controller helper to drop a device. Both list methods build a fresh list holding one player
 * entry with its focused, unfocused and unconnected images. removeControl sends a remove message
 * for the given device type through the VirControlHelper singleton.
 */
package com.sylavik.zk.games.ui.presenter;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.bean.VirConnBean;
import com.sylavik.zk.games.ui.VirControlActivity;
import com.sylavik.zk.games.ui.model.VirControlModel;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.VirControlHelper;

import java.util.ArrayList;
import java.util.List;

public class VirControlPresenter extends VirConnBasePresenter<VirControlActivity, VirControlModel> {

    public VirControlPresenter(VirControlActivity rootView, VirControlModel model) {
        super(rootView, model);
    }

    /**
     * Returns a new list on each call, so callers can change it without affecting later calls.
     */
    public List<VirConnBean> getDefVirUIList() {
        List<VirConnBean> retList = new ArrayList<>();
        VirConnBean player1 = new VirConnBean();
        player1.setFocusImg(R.mipmap.icon_player1_focus);
        player1.setUnFocusImg(R.mipmap.icon_player1_unfocus);
        player1.setUnConnImg(R.mipmap.icon_player1_unconn);
        retList.add(player1);

        return retList;
    }

    public List<VirConnBean> getDefVirAllUIList() {
        List<VirConnBean> retList = new ArrayList<>();
        VirConnBean player1 = new VirConnBean();
        player1.setFocusImg(R.mipmap.icon_player1_focus);
        player1.setUnFocusImg(R.mipmap.icon_player1_unfocus);
        player1.setUnConnImg(R.mipmap.icon_player1_unconn);
        retList.add(player1);
        return retList;
    }

    public void removeControl(String devType) {
        VirControlHelper.getInstance().sendMsg(devType,"REMOVE_DEVICE");
    }
}
