package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.user.UserDataSource;
import com.zenrezo.core.data.datasource.xeerpa.XeerpaDataSource;

/**
 * Repository type built from a XeerpaDataSource and a UserDataSource; it keeps neither.
 */
public class XeerpaUserRepository {

	public XeerpaUserRepository(XeerpaDataSource xeerpaDataSource, UserDataSource userDataSource) {
	}
}
