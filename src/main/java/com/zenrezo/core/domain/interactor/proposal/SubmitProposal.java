/*
 * Passes the start and end dates, title, description and category given at construction to
 * insertProposal on the proposalRemote source, and returns its Completable, which signals when the
 * insert is done.
 */
package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import java.util.Date;

import me.melnedor.base.SchedulerProvider;

/** Use case for submitting a user proposal
 */
public class SubmitProposal extends CompletableUseCase {

    /**
     * The Date objects are kept by reference, so changing them before buildCompletable runs
     * changes what is inserted.
     */
    public Date startDate;
    public Date endDate;
    public String title;
    public String description;
    public String category;
    public ProposalRepository repository;

    public SubmitProposal(Date startDate,
                          Date endDate,
                          String title,
                          String description,
                          String category,
                          ProposalRepository repository,
                          Scheduler subscribeScheduler,
                          SchedulerProvider schedulerProvider)

    {
        super(subscribeScheduler, schedulerProvider);

        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.description = description;
        this.category = category;
        this.repository = repository;
    }

    @Override
    public Completable buildCompletable() {

        // Nothing is validated here. Date order, empty strings and null values all go to
        // insertProposal unchanged, and it decides whether to accept them.
        return repository.proposalRemote.insertProposal(startDate, endDate, title, description, category);
    }
}
