/*
 * Callback for showing a message selected by a string type.
 */
package me.melnedor.base.proposal;

public interface ProposalMessageView {
    void showMessage(String messageType);
}
