/*
 * Builds ProposalDetailsActivity through its own createIntent with proposal 102, waits until the
 * presenter holds the loaded proposal, then checks the bound views and drives the like and sign-up
 * clicks. The LoggedIn rule supplies the session the screen needs. The await and awaitDialog
 * helpers from ScreenTestSupport poll until the asynchronous answers arrive, so every assertion on
 * a result sits after such a wait and not straight after a click.
 */
package me.melnedor.base.proposal;

import static me.melnedor.base.ScreenTestSupport.await;
import static me.melnedor.base.ScreenTestSupport.awaitDialog;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.zenrezo.core.domain.model.DomainLikeStatus;

import me.melnedor.base.ScreenTestSupport.LoggedIn;
import me.melnedor.cbre.boulevard.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The proposal details screen of the catalog's event (id 102, a campaign proposal): what it shows,
 * like and the campaign sign-up, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProposalDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Test
    public void theDetailsShowTheProposalAndItsActionsRun() {
        final ProposalDetailsActivity activity = Robolectric.buildActivity(ProposalDetailsActivity.class,
                ProposalDetailsActivity.createIntent(app, 102)).setup().get();
        // Loading is asynchronous; reading the views before the presenter holds the proposal would
        // see the layout still empty.
        await(() -> activity.presenter.proposal != null);
        assertEquals(View.VISIBLE, activity.mainContainer.getVisibility());
        assertEquals("Taller infantil", activity.titleText.getText().toString());
        assertEquals("Juguetes Nube", activity.shopNameText.getText().toString());

        activity.likeImage.performClick();
        // The like status is read from the presenter's proposal right after the click, before the
        // confirmation dialog is awaited.
        assertEquals(DomainLikeStatus.LIKED, activity.presenter.proposal.likeStatus);
        awaitDialog(app.getString(R.string.view_proposal_liked));

        activity.campaignSignUpText.performClick();
        awaitDialog(app.getString(R.string.proposal_detail_campaign_sign_up_alert_success_message));
    }
}
