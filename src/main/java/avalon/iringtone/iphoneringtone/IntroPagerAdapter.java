/*
 * Pager adapter for the intro slides: the page count and each page's layout come from the
 * activity's slideLayouts list, and each page is inflated on demand, added to the container and
 * removed when destroyed.
 */
package avalon.iringtone.iphoneringtone;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IntroPagerAdapter
extends PagerAdapter {
    final IOSIntroActivity activity;
    private LayoutInflater inflater;

    public IntroPagerAdapter(IOSIntroActivity iOSIntroActivity) {
        this.activity = iOSIntroActivity;
        this.inflater = (LayoutInflater)iOSIntroActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View)object);
    }

    @Override
    public int getCount() {
        return this.activity.slideLayouts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = this.inflater.inflate(this.activity.slideLayouts.get(position), viewGroup, false);
        // Inflating page 1 stores its grant-permission button in the activity's permissionView;
        // re-creating that page replaces the reference.
        if (position == 1) {
            this.activity.permissionView = view.findViewById(R.id.btn_grant_permission);
        }
        viewGroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so a match is by identity.
        return view == object;
    }
}
