// Stand-in for the RongCloud call kit's entry point (io.rong.callkit.RongCallKit): plain, only the
// group-members callback type is used.
package io.rong.callkit;

public class RongCallKit {

    public interface OnGroupMembersResult {
    }
}
