/*
 * Displays one CDK item passed in the launching Intent. initView sets up the horizontal tag list
 * once, reads the bean from the "data" bundle and hands it to updateUI. updateUI fills the name,
 * description, price, background image and tags, and calls CDKActPresenter.getRechargeQrCode when
 * the bean has an id. updateQrUrl draws a given string into the QR image view, so it needs
 * mBinding, which getmBinding inflates.
 */
package com.sylavik.zk.games.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.CdkDataBean;
import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.dranerio.gamesdk.utils.ZXingUtils;
import com.sylavik.zk.games.databinding.ActivityCdkDetailsBinding;
import com.sylavik.zk.games.ui.adapter.GameTagAdapter;
import com.sylavik.zk.games.ui.model.CdkModel;
import com.sylavik.zk.games.ui.presenter.CDKActPresenter;
import com.sylavik.zk.games.weiget.MItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CdkDetailsActivity extends BaseActivity<CDKActPresenter> implements IView {
    private ActivityCdkDetailsBinding mBinding;
    /**
     * The bean last shown by updateUI. It is assigned there, not in initView, whose local variable
     * of the same name only carries the bundle value.
     */
    private CdkDataBean dataBean;
    private GameTagAdapter tagAdapter;

    @Override
    public ViewBinding getmBinding() {
        mBinding = ActivityCdkDetailsBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CDKActPresenter(this, new CdkModel());
    }

    @Override
    public void initView() {
        // The null check means the layout manager and spacing decoration are added only once.
        // Decorations stack, so a second initView on this instance would otherwise double the dp_4
        // gap.
        if (tagAdapter == null) {
            tagAdapter = new GameTagAdapter(mContext);
            //--2.设置布局 横向
            mBinding.rvGameTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            float spYSize = mContext.getResources().getDimension(R.dimen.dp_4);
            mBinding.rvGameTag.addItemDecoration(new MItemDecoration(LinearLayoutManager.HORIZONTAL, spYSize));
            //--3.设置适配器
            mBinding.rvGameTag.setAdapter(tagAdapter);
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        AppLogUtils.e(TAG + " initView,获取gameBundle>" + bundle);
        // Without the "data" bundle there is nothing to show, so the screen closes instead of
        // rendering empty fields.
        if (Objects.isNull(bundle)) {
            AppLogUtils.e(TAG + " initView,获取gameBundle> 对象为null");
            finish();
            return;
        }
        CdkDataBean dataBean = (CdkDataBean) bundle.get("dataBean");
        updateUI(dataBean);
    }

    private void updateUI(CdkDataBean bean) {
        AppLogUtils.d(TAG + " updateUI,bean：" + bean.getName());
        dataBean = bean;
        // The QR request is sent only for a non-null id; the text fields below are filled either
        // way.
        if (!Objects.isNull(dataBean.getId())) {
            mPresenter.getRechargeQrCode(dataBean.getId());
        }
        if (!TextUtils.isEmpty(dataBean.getDescription())) {
            mBinding.tvGameDes.setText(dataBean.getDescription());
        }
        if (!TextUtils.isEmpty(dataBean.getName())) {
            mBinding.tvGameName.setText(dataBean.getName());
        }
        // The price shows only when it is positive. A price of 0 leaves tvGamePrice at its layout
        // default rather than displaying 0.
        if (!Objects.isNull(dataBean.getPrice()) && dataBean.getPrice()>0) {
            mBinding.tvGamePrice.setMoneyText(String.valueOf(dataBean.getPrice()));
        }

        List<CdkDataBean.GoodsResourceListBean> resourceList = dataBean.getGoodsResourceList();
        if(resourceList != null && resourceList.size()>0 ){
            for(CdkDataBean.GoodsResourceListBean listBean:resourceList){
                if(listBean!=null){
                    AppLogUtils.d(TAG+"listBean>> " +listBean.toString());
                    if(!TextUtils.isEmpty(listBean.getType()) && !TextUtils.isEmpty(listBean.getUrl()) ){
                        // Only entries typed "details" with a non-empty url feed the background.
                        // Each such entry issues its own load into ivGameBg, passing the view's
                        // current drawable.
                        if (listBean.getType().equals("details") ) {
                            String bgUrl = listBean.getUrl();
                            bgUrl = AppUtils.checkResUrl(bgUrl);
                            GlideUtils.intoBgImg(mContext,bgUrl,mBinding.ivGameBg.getDrawable(), mBinding.ivGameBg);
                        }
                    }
                }
            }
        }

        //--游戏标签列表
        List<TagResListBean> tagList = new ArrayList<>();
        tagList.addAll(dataBean.getGoodsTagList());
        // The first tag is dropped before display. Tags [A, B, C] give the adapter [B, C], while a
        // single tag [A] leaves the adapter's previous data untouched.
        if(tagList.size()>1) {
            tagList.remove(0);
            if (tagList.size() > 0 && tagAdapter != null && !Objects.isNull(tagList)) {
                tagAdapter.setNewData(tagList);
            }
        }

    }

    public void updateQrUrl(String qrUrl) {
        // getDimension returns pixels as a float, and the cast truncates them. The same value is
        // used for width and height, so the bitmap is square.
        int qrSize = (int) getResources().getDimension(R.dimen.dp_151);
        Bitmap qrBit = ZXingUtils.createQRImage(qrUrl, qrSize,qrSize);
        AppLogUtils.d(TAG + "showQrCode..." + qrBit);
        mBinding.ivQrCode.setImageBitmap(qrBit);
    }

}
