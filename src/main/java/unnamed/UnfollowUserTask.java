/*
 * Unfollows a user by sending a DELETE to the follow-user URL with the user id and type.
 * processResponse is empty; the work happens in dispatchSuccess. That method applies the unfollow
 * to the local user records when a current user id is known, then posts an
 * UnfollowUserResponseEvent to the scope. Both error hooks post the same event with unfollowed set
 * to false, and only the error-response hook includes the server message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUnfollowUserResponse;
import com.lordelio.android.group.core.otto.response.UnfollowUserResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

/**
 * Unfollow user.
 */
public final class UnfollowUserTask extends ApiTask {

    private final String id;

    private final String scope;

    private final int type;

    public UnfollowUserTask( final Intent intent ) {
        id = intent.getStringExtra( "id" );
        // Defaults to 1 when the extra is missing; type 1 selects which follow flag is read and
        // applied below.
        type = intent.getIntExtra( "type", 1 );
        scope = intent.getStringExtra( "scope" );
    }

    @Override
    protected HttpRequest createRequest( final Context context ) {
        final Map<String, String> m = createParamMap();
        m.put( "id", id );
        m.put( "type", String.valueOf( type ) );
        return HttpRequest.delete( getHelper().getFollowUserUrl(), m, true );
    }

    @Override
    protected ApiResponse parseResponse( final String content ) {
        return JsonUtils.parse( content, ApiUnfollowUserResponse.class );
    }

    @Override
    protected void processResponse( final Context context, final ApiResponse basResp ) {
    }

    @Override
    protected void dispatchSuccess( final Context context, final ApiResponse basResp ) {
        final ApiUnfollowUserResponse response = ( ApiUnfollowUserResponse ) basResp;
        final String me = getConfig().getUserIdOrNull();
        // Local records are updated only when a current user id exists; the event is posted either
        // way.
        if( !TextUtils.isEmpty( me ) ) {
            final UserProfile2 anotherUser = getDataManager().getPostManager().findOrCreateUser( id , null);
            final UserProfile2 myself = getDataManager().getPostManager().findOrCreateUser( me , null);
            if( anotherUser != null && myself != null ) {
                // The last argument is true only for type 1.
                getDataManager().getPostManager().applyUnfollow( myself, anotherUser, type == 1 );
            }
        }
        // Negates the flag that matches the type, user_following for 1 and
        // user_following_with_noti otherwise. For example, type 1 with user_following false gives
        // true.
        boolean unfollowed = type == 1 ? !response.data.user.user_following : !response.data.user.user_following_with_noti;
        postResponseEventTo( scope, new UnfollowUserResponseEvent( type, unfollowed , id, "" ) );
        // The scoped event is posted before super.dispatchSuccess runs.
        super.dispatchSuccess( context, response );
    }

    @Override
    protected void dispatchErrorEvent( final Context context ) {
        postResponseEventTo( scope, new UnfollowUserResponseEvent( type, false, id, "" ) );
        super.dispatchErrorEvent( context );
    }

    @Override
    protected void onErrorResponse( final Context context, final ApiResponse basResp ) {
        // Falls back to an empty message when meta is null; basResp itself must be non-null.
        final String meg = basResp.meta != null ? basResp.meta.message : "";
        postResponseEventTo( scope, new UnfollowUserResponseEvent( type, false, id, meg ) );
        super.onErrorResponse( context, basResp );
    }

}
