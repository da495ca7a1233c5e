/*
 * Opens ShopDetailsFragment inside a real MainActivity through the navigator, with a shopId
 * argument, and waits until the presenter has loaded the shop. It then checks the bound views and
 * the intents each button starts, as recorded by Robolectric's shadow of the activity. The
 * extra-attribute test indexes the rendered rows by type name. Each type is therefore expected
 * once for shop 10; a second row of the same type would replace the first in the map.
 */
package me.melnedor.base.shop;

import static me.melnedor.base.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.melnedor.base.ScreenTestSupport.LoggedIn;
import me.melnedor.base.common.custom_view.extra_attribute.AddressExtraAttributeView;
import me.melnedor.base.common.custom_view.extra_attribute.ExtraAttributeView;
import me.melnedor.base.common.custom_view.extra_attribute.HtmlExtraAttributeView;
import me.melnedor.base.common.custom_view.extra_attribute.ImageExtraAttributeView;
import me.melnedor.base.common.custom_view.extra_attribute.StringExtraAttributeView;
import me.melnedor.base.common.custom_view.extra_attribute.UrlExtraAttributeView;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.proposal.list.ShopProposalsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A shop's details, opened as a shop row opens them: name and place, call, e-mail and the shop's
 * proposals.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    private MainActivity activity;

    /** Opens the details of the catalog's shop 10 as a shop row does. */
    private ShopDetailsFragment openShop() {
        // openShop stores the activity in the field, so the tests can read the intents it starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ShopDetailsFragment details = new ShopDetailsFragment();
        Bundle args = new Bundle();
        args.putLong("shopId", 10);
        details.setArguments(args);
        activity.getNavigator().launchFragment(details);
        // The wait also covers the proposals button becoming visible, so tests can click it
        // without racing its appearance.
        await(() -> details.presenter != null && details.presenter.shop != null
                && details.proposalsButton.getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void theShopIsShownAndItsButtonsCallMailAndListItsProposals() {
        final ShopDetailsFragment details = openShop();
        assertEquals("Zapatería Sol", details.nameView.getText().toString());
        assertEquals("Planta baja", details.locationView.getText().toString());

        details.callButton.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the phone number as a tel: URI and only opens the dialer.
        assertEquals("tel:910000010", dial.getDataString());

        details.emailButton.performClick();
        // The e-mail button starts an intent that wraps the mail intent in EXTRA_INTENT; the
        // address is the scheme-specific part of the inner intent's data URI.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sol@boulevard.example", mail.getData().getSchemeSpecificPart());

        details.proposalsButton.performClick();
        // The proposals list is added through the fragment manager later, so the current fragments
        // are polled for a ShopProposalsFragment.
        await(() -> {
            for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
                if (shown instanceof ShopProposalsFragment) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void eachExtraAttributeShowsItsCaptionAndOpensItsContent() {
        ShopDetailsFragment details = openShop();
        // Attribute rows are added after the shop loads, so the container is polled until it has
        // children.
        await(() -> details.extraAttributes.getChildCount() > 0);
        Map<String, ExtraAttributeView> rows = new HashMap<>();
        for (int i = 0; i < details.extraAttributes.getChildCount(); i++) {
            // Only ExtraAttributeView children are indexed; other views in the container are
            // skipped.
            if (details.extraAttributes.getChildAt(i) instanceof ExtraAttributeView) {
                ExtraAttributeView row = (ExtraAttributeView) details.extraAttributes.getChildAt(i);
                rows.put(row.attribute.type.name(), row);
            }
        }
        StringExtraAttributeView hours = (StringExtraAttributeView) rows.get("STRING");
        assertEquals("Horario", hours.title.getText().toString());
        assertEquals("10:00-22:00", hours.text.getText().toString());
        HtmlExtraAttributeView news = (HtmlExtraAttributeView) rows.get("HTML");
        assertEquals("Novedades", news.title.getText().toString());
        // The HTML is rendered to text that may end in whitespace, hence the trim.
        assertEquals("Rebajas todo el mes", news.htmlText.getText().toString().trim());

        UrlExtraAttributeView web = (UrlExtraAttributeView) rows.get("URL");
        assertEquals("Web de la tienda", web.button.getText().toString());
        web.button.performClick();
        // The URL row passes its address to the started screen in the url extra.
        assertEquals("http://127.0.0.1:8089/policies.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        AddressExtraAttributeView address = (AddressExtraAttributeView) rows.get("ADDRESS");
        assertEquals("Cómo llegar", address.button.getText().toString());
        address.button.performClick();
        // The address row starts a geo: query with the address URL-encoded: spaces become %20 and
        // the comma %2C.
        assertEquals("geo:0,0?q=Calle%20Mayor%201%2C%20Madrid", shadowOf(activity).getNextStartedActivity().getDataString());

        ImageExtraAttributeView window = (ImageExtraAttributeView) rows.get("IMAGE");
        assertEquals("Escaparate", window.title.getText().toString());
        // The image loads asynchronously, so only its arrival is awaited.
        await(() -> window.image.getDrawable() != null);
    }
}
