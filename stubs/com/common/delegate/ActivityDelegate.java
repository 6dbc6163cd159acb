// Stand-in for the outside library class ActivityComponent names as the type of its (unused)
// delegate field (not served by Maven): it has no members, as nothing calls any.
package com.common.delegate;

public class ActivityDelegate {
}
