/*
 * Turns the menu definition cached in preferences into a stream of menu entries. Each stored
 * ButtonItem is mapped by its view type to a parser that builds an entry, and entries outside
 * their date window are dropped. The rest are emitted in stored order through a chain of
 * concatenated Observables. Staff-contact entries stay in that chain only if the local store finds
 * their contact.
 */
package com.zenrezo.core.domain.interactor.app;

import com.google.gson.Gson;
import com.zenrezo.core.data.datasource.staff_contact.StaffContactLocalSource;
import com.zenrezo.core.data.datasource.staff_contact.StaffContactToDomainCopy;
import com.zenrezo.core.data.repository.StaffContactRepository;
import com.zenrezo.core.data.rest.entity.ButtonItem;
import com.zenrezo.core.data.rest.entity.query.DynamicMenuStorage;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.dynamic_menu_entry.ActionMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.BasicMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.CenterUrlMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.ExternalMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.GroupCategoryEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.LinkedCategoryEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.MenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.SecondaryCategoryEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.SimpleMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.StaffContactEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.UrlMenuEntry;
import com.zenrezo.core.domain.repository.ScpRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.melnedor.base.SchedulerProvider;

public class DynamicMenuUseCase extends ObservableUseCase<MenuEntry> {

    public ScpRepository repository;
    public DynamicMenuStorage query;

    public DynamicMenuUseCase(ScpRepository repository, DynamicMenuStorage query,
                              Scheduler subscribeScheduler, SchedulerProvider app) {
        super(subscribeScheduler, app);
        this.repository = repository;
        this.query = query;
    }

    @Override public Observable<MenuEntry> buildObservable() {

        DynamicMenuStorage query = this.query;

        // If no menu is stored, the fallback "[]" parses to zero items, so the loops do nothing
        // and the result stays Observable.empty().
        String sButtonItems = query.prefs.getString("dynamic_menu__entries", "[]");

        // Parsing runs synchronously in buildObservable, so it happens on the thread calling
        // execute, and Gson's exception for malformed JSON leaves execute instead of reaching the
        // observer.
        ButtonItem[] buttonItems = new Gson().fromJson(sButtonItems, ButtonItem[].class);

        List<MenuEntry> items = new ArrayList<>();
        int size = buttonItems.length;

        for(int i = 0; i < size; i++) {
            ButtonItem item = buttonItems[i];
            try {
                Class clazz = null;
                // "url" and "gymkhana" share one entry class. An unknown view type leaves clazz
                // null, no branch below matches, and the item is skipped.
                switch (item.getViewType()) {
                    case "categories":
                        clazz = LinkedCategoryEntry.class;
                        break;
                    case "stores":
                        clazz = GroupCategoryEntry.class;
                        break;
                    case "contact":
                        clazz = StaffContactEntry.class;
                        break;
                    case "proposals":
                        clazz = SecondaryCategoryEntry.class;
                        break;
                    case "url":
                    case "gymkhana":
                        clazz = CenterUrlMenuEntry.class;
                        break;
                    case "external_url":
                        clazz = UrlMenuEntry.class;
                        break;
                    case "qr_capture":
                        clazz = BasicMenuEntry.class;
                        break;
                    case "video_capture":
                        clazz = ActionMenuEntry.class;
                        break;
                    case "taowifi":
                        clazz = ExternalMenuEntry.class;
                        break;
                    case "fonwifi":
                        clazz = SimpleMenuEntry.class;
                        break;
                }

                // Each parser receives the raw ButtonItem and then builds the entry; the two URL
                // parsers also take the user preferences from the query.
                if(clazz == LinkedCategoryEntry.class) {
                    items.add(new LinkedCategoryEntry.LinkedCategoryParser().parse(item).build());
                } else if(clazz == GroupCategoryEntry.class) {
                    items.add(new GroupCategoryEntry.GroupCategoryParser().parse(item).build());
                } else if(clazz == CenterUrlMenuEntry.class)  {
                    items.add(new CenterUrlMenuEntry.CenterUrlMenuEntryParser(query.userPreferences)
                            .parse(item).build());
                } else if(clazz == UrlMenuEntry.class) {
                    items.add(new UrlMenuEntry.UrlMenuEntryParser(query.userPreferences)
                            .parse(item).build());
                } else if(clazz == BasicMenuEntry.class) {
                    items.add(new BasicMenuEntry.BasicMenuEntryParser().parse(item).build());
                } else if(clazz == SecondaryCategoryEntry.class) {
                    items.add(new SecondaryCategoryEntry.SecondaryCategoryParser().parse(item).build());
                } else if(clazz == StaffContactEntry.class) {
                    items.add(new StaffContactEntry.StaffContactParser().parse(item).build());
                } else if(clazz == ActionMenuEntry.class) {
                    items.add(new ActionMenuEntry.ActionMenuEntryParser().parse(item).build());
                } else if(clazz == ExternalMenuEntry.class) {
                    items.add(new ExternalMenuEntry.ExternalMenuEntryParser().parse(item).build());
                } else if(clazz == SimpleMenuEntry.class) {
                    items.add(new SimpleMenuEntry.SimpleMenuEntryParser().parse(item).build());
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // Each step wraps the previous result in a new concatenation, so emission order follows
        // stored order, for example A, B, C are emitted as A then B then C.
        Observable result = Observable.empty();

        for(final MenuEntry entry : items) {

            Date iniDate = entry.startDate;
            Date endDate = entry.endDate;
            // Each entry is checked against the time when buildObservable runs, not the time when
            // the stream is subscribed.
            Date chkDate = new Date();

            // A missing start or end date leaves that side of the period open
            boolean validPeriod;

            // Comparisons are strict. With no start and an end tomorrow, the entry is kept; with
            // no start and an end yesterday, the next branch drops it; with a start yesterday and
            // no end, it is kept.
            if(iniDate == null && (endDate == null || chkDate.before(endDate))) {
                validPeriod = true;
            } else if(iniDate == null && chkDate.after(endDate)) {
                validPeriod = false;
            } else if(endDate == null && chkDate.after(iniDate)) {
                validPeriod = true;
            } else if(endDate == null && chkDate.before(iniDate)) {
                validPeriod = false;
            } else {
                // Otherwise the entry is kept only when now falls strictly after the start and
                // strictly before the end.
                validPeriod = chkDate.after(iniDate) && chkDate.before(endDate);
            }

            if(!validPeriod) {
                continue;
            }

            if(entry instanceof StaffContactEntry) {
                final MenuEntry _entry = entry;
                // Staff contact entries are emitted only when the local source holds their contact
                StaffContactLocalSource localSource = ((StaffContactRepository) repository).staffLocal;
                // The contact found by id is mapped to its domain copy, and isEmpty turns that
                // lookup into a Boolean. Missing yields an empty Maybe and found yields the entry,
                // so the entry keeps its place in the concatenated order.
                result = result.concatWith(localSource.staffContactQuery.findById(((StaffContactEntry) entry).staffContactId)
                        .map(new StaffContactToDomainCopy(localSource)).isEmpty()
                        .flatMapMaybe(new Function<Boolean, io.reactivex.Maybe<MenuEntry>>() {
                    @Override public io.reactivex.Maybe<MenuEntry> apply(Boolean missing)
                            throws Exception {
                        return missing ? io.reactivex.Maybe.<MenuEntry>empty() : io.reactivex.Maybe.just(_entry);
                    }
                }));
            } else {
                // Other entries are appended as one-item Observables; concat subscribes to each
                // one only after the earlier ones complete.
                result = Observable.concat(result, Observable.just(entry));
            }
        }

        return result;
    }
}
