/*
 * Base for a stored setting that is also a Taplytics variable: construction registers it under
 * getKey() with getDefaultValue(), and updates reach setValue through a VariableForwarder.
 */
package unnamed;

import android.content.Context;

import com.taplytics.sdk.TaplyticsVar;

public abstract class AbstractTaplyticsVar<T> extends PrefVar {
  
  public AbstractTaplyticsVar(Context context) {
    super(context);
    // Runs before subclass constructors, so subclass getKey and getDefaultValue must not rely on
    // subclass fields.
    registerVar();
  }
  
  abstract public void setValue(T value);
  
  abstract public T getValue();
  
  abstract public T getDefaultValue();
  
  abstract public String getKey();
  
  // updates of the Taplytics variable are forwarded to setValue
  protected void registerVar() {
    new TaplyticsVar<>(getKey(), getDefaultValue(), new VariableForwarder(this));
  }
  
  @Override
  public String toString() {
    return getClass().getSimpleName() + ", key=" + getKey() + ", value=" + getValue() + ", default=" + getDefaultValue();
  }
}
