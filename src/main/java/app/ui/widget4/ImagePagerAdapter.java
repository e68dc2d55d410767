/*
 * Pages through a fixed array of ImageViews, one per position, by adding the array element to the
 * pager on create and removing that same element on destroy. Each view object itself serves as the
 * page key.
 */
package app.ui.widget4;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImagePagerAdapter extends PagerAdapter {
    private ImageView[] images;
    private Context context;
    private int count;

    public ImagePagerAdapter(Context context, ImageView[] mData) {
        this.context = context;
        this.images = mData;
        this.count = mData.length;
    }

    /*
     * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images[position]);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    /*
     * 创建一个View, 会把这个View添加到ViewGroup当中, 把View返回给框架, 这个方法是必须实现的
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserted at child index 0; the returned view is the key that isViewFromObject later
        // compares.
        container.addView(images[position], 0);
        return images[position];
    }

    /*
     * 判断instantiateItem(ViewGroup container, int position)函数所返回来的Object与这个函数的view是否可以认为是同一个View,
     * 我们在写的时候这么写就可以了
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
