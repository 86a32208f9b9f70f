package com.caldara.tapwrench.shared;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.caldara.tapwrench.TapWrenchApplication;
import com.caldara.tapwrench.configs.ModuleConfig;
import com.caldara.tapwrench.util.IFragmentInteractionListener;
import com.caldara.tapwrench.util.StringUtil;

/**
 * Base of the module fragments: the module config comes from the arguments, and the host activity
 * serves as the fragment's IFragmentInteractionListener.
 */
public class TWBaseFragment extends Fragment {

    protected ModuleConfig mModuleConfig;
    protected IFragmentInteractionListener mActionsHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActionsHandler = (IFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) mModuleConfig = getArguments().getParcelable(Constants.kConfig);
    }

    /**
     * Shows the module's banner image, or hides the view when the module has none.
     */
    protected void updateBannerImage(ModuleConfig config, ImageView bannerImageView) {
        if (bannerImageView == null) return;
        if (StringUtil.isNullOrEmpty(config.getBannerImage())) {
            bannerImageView.setVisibility(View.GONE);
        } else {
            bannerImageView.setVisibility(View.VISIBLE);
            TapWrenchApplication.getInstance().getPicasso().load(config.getBannerImage()).into(bannerImageView);
        }
    }
}
