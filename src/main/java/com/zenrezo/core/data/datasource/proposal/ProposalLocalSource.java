/*
 * Gives RxJava access to stored proposals and to the device calendar. Each method wraps its work
 * in defer, fromCallable or fromAction, so the query or write runs on each subscription, on
 * whatever scheduler the caller picks. Reads go through proposalQuery and are converted with
 * proposalMapper. Status changes each call a single marker method on proposalQuery, and
 * insertProposal writes a calendar event through CalendarEventWriter.
 */
package com.zenrezo.core.data.datasource.proposal;

import com.zenrezo.core.data.datasource.content_resolver.CalendarEventWriter;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.mapper.domain.ExtraAttributeMapper;
import com.zenrezo.core.data.mapper.domain.ProposalMapper;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class ProposalLocalSource {

    public CalendarEventWriter contentResolver;
    public EventQuery proposalQuery;
    public ExtraAttributeMapper domainMapper;
    public ProposalMapper proposalMapper;

    public ProposalLocalSource(EventQuery query, CalendarEventWriter writer,
                               ProposalMapper mapper,
                               ExtraAttributeMapper extraMapper) {
        proposalQuery = query;
        contentResolver = writer;
        proposalMapper = mapper;
        domainMapper = extraMapper;
    }

    public Observable<Proposal> getAllProposals() {
        // defer runs listCenter again for each subscriber, so each subscription sees the current
        // rows rather than a list captured when getAllProposals was called.
        return Observable.defer(new Callable<Observable<Proposal>>() {
            @Override
            public Observable<Proposal> call() throws Exception {
                final List<ProposalModel> proposals = proposalQuery.listCenter();
                return Observable.fromIterable(proposals)
                        .map(new ProposalDomainMapper(ProposalLocalSource.this));
            }
        });
    }

    public Single<Proposal> getProposal(final long id) {
        return Single.fromCallable(new Callable<Proposal>() {
            @Override
            public Proposal call() throws Exception {
                final ProposalModel data = proposalQuery.findActiveById(id);
                if (data != null) {
                    // toDomain converts the stored model into the domain Proposal
                    // here.
                    return proposalMapper.toDomain(data);
                }
                // When findActiveById finds nothing, the Single ends with this error; fromCallable
                // cannot emit null.
                throw new RuntimeException("proposal with id " + id + " not found");
            }
        });
    }

    public Single<Integer> getProposalCount(final long id) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The id is passed to countForOwner, so here it identifies an owner rather than a
                // proposal.
                return proposalQuery.countForOwner(id);
            }
        });
    }

    /**
     * Calls markSeen for the id; compare removeProposal, which calls markCompleted instead.
     */
    public io.reactivex.Completable deleteProposal(final long id) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                proposalQuery.markSeen(id);
            }
        });
    }

    public io.reactivex.Completable removeProposal(final long id) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                proposalQuery.markCompleted(id);
            }
        });
    }

    /**
     * Adds an event to the device calendar from the given dates and texts; this method writes
     * nothing through proposalQuery.
     */
    public io.reactivex.Completable insertProposal(final Date startDate, final Date endDate, final String title,
                                         final String description, final String location) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                contentResolver.addEvent(startDate, endDate, title, description, location);
            }
        });
    }
}
