// Stand-in for LikeButton (com.like, not served): the like listener a list row implements (the code
// calls none of its members).
package com.like;

public interface OnLikeListener {
}
