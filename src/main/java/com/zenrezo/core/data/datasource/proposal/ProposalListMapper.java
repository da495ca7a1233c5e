package com.zenrezo.core.data.datasource.proposal;

import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.functions.Function;

import java.util.List;

public class ProposalListMapper implements Function<List<ProposalModel>, List<Proposal>> {

    public final ProposalLocalSource source;

    public ProposalListMapper(ProposalLocalSource localSource) {
        source = localSource;
    }

    @Override
    public List<Proposal> apply(List<ProposalModel> s) throws Exception {
        return source.proposalMapper.toDomainList(s);
    }
}
