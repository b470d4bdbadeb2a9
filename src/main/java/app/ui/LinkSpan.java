/*
 * A clickable text span that opens WebActivity for a fixed URL and title. It also draws the linked
 * text underlined and fake-bold in a fixed color.
 */
package app.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.youjiacang.yjca.MainActivity;
import com.youjiacang.yjca.WebActivity;

// 自定义点击事件
public final class LinkSpan extends ClickableSpan {
    public final MainActivity activity;
    public final String title;
    public final String url;

    public LinkSpan(MainActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        // The URL and title are passed as the "extra_url" and "extra_title" extras.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The colour value is opaque ARGB, and it replaces the link colour set by super.
        textPaint.setColor(0xFF544838);
        textPaint.setUnderlineText(true);
        textPaint.setFakeBoldText(true);
    }
}
