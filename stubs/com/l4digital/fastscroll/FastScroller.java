// Stand-in for FastScroll (com.l4digital.fastscroll, not served): holds the section-indexer interface
// that an adapter of a FastScrollRecyclerView implements (the code calls none of its members).
package com.l4digital.fastscroll;

public final class FastScroller {

    private FastScroller() {
    }

    public interface SectionIndexer {
    }
}
