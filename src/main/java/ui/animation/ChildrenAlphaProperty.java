/*
 * Animatable property that fades all direct children of a ViewGroup together. It keeps the last
 * value in a view tag so that get can read it back.
 */
package ui.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.branelor.springdale.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
      new ChildrenAlphaProperty("childrenAlpha");

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override public Float get(ViewGroup object) {
    Float alpha = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
    // An untagged group reads as 1, fully opaque.
    return alpha != null ? alpha : 1f;
  }

  @Override public void set(ViewGroup object, Float value) {
    float alpha = value;
    object.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
    int childCount = object.getChildCount();
    // Only current direct children change, and a child added later keeps its own alpha.
    for (int i = 0; i < childCount; i++) {
      object.getChildAt(i).setAlpha(alpha);
    }
  }
}
