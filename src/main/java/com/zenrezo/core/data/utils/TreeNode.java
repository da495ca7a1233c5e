/*
 * Holds a generic tree node with its value, parent link, child list and an expanded flag, and
 * renders itself one level deep.
 */
package com.zenrezo.core.data.utils;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> {

    public T value;
    public boolean expanded;
    public TreeNode<T> parent;
    public List<TreeNode<T>> children;

    public TreeNode() {}

    public TreeNode(T value) {
        this.value = value;
    }

    /**
     * A null child list yields a new empty list, so adding to the returned list does not attach
     * any children.
     */
    public List<TreeNode<T>> getChildren(){
        if (children == null){
            return new ArrayList<>();
        }else{
            return children;
        }
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        // Only direct children's values appear: a node "a" with children "b" and "c" prints
        // {a,[b,c]}.
        sb.append("{").append(value.toString()).append(",[");
        int i = 0;
        for (TreeNode<T> c : getChildren()){
            if (i > 0){
                sb.append(",");
            }
            sb.append(c.value.toString());
            i++;
        }
        sb.append("]").append("}");

        return sb.toString();
    }

}
