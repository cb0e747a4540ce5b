/*
 * Hands each Taplytics variable update unchanged to its owner's setValue, through the raw owner
 * type.
 */
package unnamed;

import com.taplytics.sdk.TaplyticsVarListener;

class VariableForwarder implements TaplyticsVarListener {
  final AbstractTaplyticsVar owner;

  VariableForwarder(AbstractTaplyticsVar owner) {
    this.owner = owner;
  }
  
  @Override
  public void variableUpdated(Object value) {
    owner.setValue(value);
  }
}
