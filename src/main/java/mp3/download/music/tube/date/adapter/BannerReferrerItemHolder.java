/*
 * Supplies banner pages for ReferrerItem data: createView inflates the layout and caches its three
 * child views, and onBind then fills them, so onBind depends on createView having already run on
 * the same holder.
 */
package mp3.download.music.tube.date.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.support.referrer.ReferrerItem;
import com.squareup.picasso.Picasso;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import music.mp3.downloader.tube.play.download.musica.sounds.R;

public class BannerReferrerItemHolder implements MZViewHolder<ReferrerItem> {

    private ImageView logoView;
    private TextView titleView;
    private TextView descriptionView;

    /**
     * 创建View
     */
    @Override
    public View createView(Context context) {
        //返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_holder, null, false);
        logoView = view.findViewById(R.id.ad_logo);
        titleView = view.findViewById(R.id.ad_title);
        descriptionView = view.findViewById(R.id.ad_description);
        return view;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBind(Context context, int position, ReferrerItem data) {
        // Title and subtitle are set on every bind, even when null or empty, so the text views
        // never keep text from an earlier item.
        String title = data.title;
        String subtitle = data.subtitle;
        String logoUrl = data.logourl;
        titleView.setText(title);
        descriptionView.setText(subtitle);

        // A null or empty logo URL skips the Picasso load entirely.
        if (!TextUtils.isEmpty(logoUrl)) {
            Picasso.get().load(logoUrl).into(logoView);
        }

    }

}
