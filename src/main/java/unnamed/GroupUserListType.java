/*
 * Gson TypeToken subclass that fixes the type ArrayList<ApiUser>, which AvailableGroup.getUsers
 * hands to Gson. It also keeps the group given at construction.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUser;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

class GroupUserListType extends TypeToken<ArrayList<ApiUser>> {
  final AvailableGroup group;
  GroupUserListType(AvailableGroup group) {
    this.group = group;
  }
}
