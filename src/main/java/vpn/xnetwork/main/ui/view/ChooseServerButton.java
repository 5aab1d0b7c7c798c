/*
 * Composite view for the server picker button: it inflates one layout into itself and exposes the
 * smart-connect icon, flag text, status text and speed indicator as public fields that other code
 * fills in directly.
 */
package vpn.xnetwork.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.core.Logger;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * 选择服务器按钮的控件
 */
public class ChooseServerButton extends FrameLayout {

    public static final Logger LOG = Logger.create(ChooseServerButton.class);

    /**
     * 智能连接图标
     */
    public ImageView smartConnectIcon;

    /**
     * 国旗
     */
    public TextView countryFlagText;

    /**
     * 文本内容
     */
    public TextView statusText;

    /**
     * 延迟控件
     */
    public SpeedIndicator speedIndicator;

    public ChooseServerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation runs only when attributes are given, as when the view comes from XML; built
        // with null attrs, every child field stays null.
        if (attrs != null) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_choose_server_button, this);
            smartConnectIcon = view.findViewById(R.id.iv_smart_connect);
            countryFlagText = view.findViewById(R.id.tv_country_flag);
            statusText = view.findViewById(R.id.tv_status);
            speedIndicator = view.findViewById(R.id.speedIndicator);
            // The flag text starts hidden and stays so until a caller shows it.
            countryFlagText.setVisibility(GONE);
        }
    }

}
