/*
 * Implements DataStore on the local DBFlow database. The read methods load visits, closed tracking
 * sessions or recent sample batches, and the save methods delete the given session or visit. The
 * upload, zone and deleteVisit methods throw UnsupportedOperationException as soon as they are
 * called. Each observable returned does its database work only when subscribed. Sessions lose any
 * samples dated after their end before they are emitted, and a long session can be emitted several
 * times as slices.
 */
package com.pelretia.salida;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.Join;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import unnamed.AppUtils;

public class TrackingDiskStore implements DataStore
{

	@Override
	public Observable<TrackingVisit> getAllSessions() {
		// Emits every stored TrackingVisit through VisitsLoader, not tracking sessions.
		Observable<TrackingVisit> sessionsToSend  = Observable.create(new VisitsLoader());

		return sessionsToSend;
	}

	@Override
	public Observable<TrackingSession> getSessionById(final int maxAgeMillis) {

		Observable<TrackingSession> sessionsToSend = Observable.create(new Observable.OnSubscribe<TrackingSession>() {
			@Override
			public void call(final Subscriber<? super TrackingSession> subscriber) {
				// Aliasing the session table as t lets the select list, the join condition and the
				// grouping name its columns apart from the sample table.
				NameAlias alias = NameAlias.builder("t").build();
				IProperty[] allProperties = TrackingSessionModelAdapter.ALL_COLUMN_PROPERTIES;

				for(int i = 0;i < allProperties.length; i++) {
					allProperties[i] = allProperties[i].withTable(alias);

				}

				// The left join plus the non-null sample session id keeps only closed sessions
				// that have at least one sample. Grouping by session id returns each such session
				// once.
				List<TrackingSession> sessions =
				        SQLite.select(allProperties )
				        		.from(TrackingSession.class)
						.as(alias.nameRaw())
						.join(TrackingSampleWifiModel.class, Join.JoinType.LEFT_OUTER)
						.on(TrackingSessionModelAdapter.ID.withTable(alias).eq(TrackingSampleWifiModelAdapter.trackingSessionIdProperty))
				        .where(TrackingSessionModelAdapter.END_DATE.isNotNull())
						.and(TrackingSampleWifiModelAdapter.trackingSessionIdProperty.isNotNull())
						.groupBy(TrackingSessionModelAdapter.ID.withTable(alias))
				        .queryList();

				//keep only the sessions closed more than maxAgeMillis ago

				int totalCount = sessions.size();

				List<TrackingSession> filteredSessions = new ArrayList<>(totalCount);

				// A maxAgeMillis of zero turns filtering off, and every closed session passes.
				if (maxAgeMillis != 0) {
					Log.d("SLD-TrackingDisk", AppUtils.newBuilder("Filtering sessions which has been closed more than ").append(maxAgeMillis / 60000).append(" mins ago").toString());

					for (TrackingSession s : sessions) {
						boolean allow;

						long diff = System.currentTimeMillis() - s.end.getTime();

						// Only strictly older sessions pass. With maxAgeMillis 600000, a session
						// closed 12 minutes ago gives diff 720000 and is kept; one closed exactly
						// 10 minutes ago is not.
						allow = diff > maxAgeMillis;

						if (allow) {
							Log.d("SLD-TrackingDisk", new StringBuilder().append("Session [").append(s).append("] has been closed ").append(diff / 60000).append("mins ago. So is uploadeable").toString());

							filteredSessions.add(s);
						} else {
							Log.d("SLD-TrackingDisk", new StringBuilder().append("Session [").append(s).append("] has been closed ").append(diff / 60000).append("mins ago. So is NOT uploadeable").toString());

						}
					}

					sessions = filteredSessions;
				}

				// With Integer.MAX_VALUE as the slice size, a session is split only if its sample
				// count exceeds that value.
				emitSessions(sessions, subscriber, true, Integer.MAX_VALUE);

				subscriber.onCompleted();
			}
		});

		return sessionsToSend;
	}

	@Override
	public Observable<Void> uploadVisit(long visitId, long sessionId, String sessionName) {
		throw new UnsupportedOperationException("Not supported on disk data store");
	}

	@Override
	public Observable<Void> uploadTrackingSession(long sessionId, String sessionName,
												  List<TrackingSampleWifiNet> nets) {
		throw new UnsupportedOperationException("Not supported on disk data store");
	}

	@Override
	public Observable<String> calculateZone(long sessionId, List<TrackingSampleWifiNet> wifiNets) {
		throw new UnsupportedOperationException("Not supported on disk data store");
	}

	/**
	 * Saving to the disk store means deleting: the returned observable runs SessionDeleter for
	 * this session on subscribe.
	 */
	@Override
	public Observable<Void> saveSession(TrackingSession session) {
		return Observable.create(new SessionDeleter(session));
	}

	@Override
	public Observable<Void> saveSessionInfo(TrackingVisit session)
	{
		// Likewise deletes the visit through VisitDeleter when subscribed.
		return Observable.create(new VisitDeleter(session));
	}

	@Override
	public Observable<DataStore.SampleBatch> getTrackingBatch(int maxAgeMillis)
	{
		return Observable.create(new SamplesLoader(maxAgeMillis));
	}

	@Override
	public Observable<Void> deleteVisit(long visitId, long sessionId, String sessionName) {
		throw new UnsupportedOperationException("Not supported on disk data store");
	}

	/**
	 * Emits each session after deleting its samples dated strictly after the session end; this
	 * delete runs even when checkSampleCount is false. With counting on, a session with more than
	 * maxSamplesPerUpload samples is emitted once, then once more as a clone for each extra slice,
	 * all with offset 0.
	 */
	public void emitSessions(List<TrackingSession> sessions, Subscriber<? super TrackingSession> subscriber, boolean checkSampleCount, int maxSamplesPerUpload) {
		Log.i("SLD-TrackingDisk", AppUtils.newBuilder("Getting ").append(sessions.size()).append(" tracking sessions").toString());
		Log.i("SLD-TrackingDisk", "Sessions: " + sessions);

		for(TrackingSession s : sessions)
		{
			Log.i("SLD-TrackingDisk", "Deleted outdated samples before sending session " + s);

			//remove the samples dated after the session end
			SQLite.delete()
					.from(TrackingSampleWifiModel.class)
					.where(TrackingSampleWifiModelAdapter.trackingSessionIdProperty.eq(s.sessionId))
					.and(TrackingSampleWifiModelAdapter.dateProperty.greaterThan(s.end))
					.execute();

			if (checkSampleCount) {
				long realSampleCount = s.countSamples(null);
				Log.i("SLD-TrackingDisk", AppUtils.newBuilder("Session [").append(s.sessionId).append("] count: ").append(realSampleCount).toString());

				if  (realSampleCount > maxSamplesPerUpload) {
					/*
					 * Split the session in maxSamplesPerUpload slices
					 */
					Log.i("SLD-TrackingDisk", AppUtils.newBuilder("Session [").append(s.sessionId).append("] too long, split sessions in ").append(maxSamplesPerUpload).append(" samples").toString());
					s.offset = 0;

					subscriber.onNext(s);


					// Counts the slices after the first. For example, 250 samples with a limit of
					// 100 gives ceil(2.5) - 1 = 2 clones, so three emissions in all.
					int totalContinuations = (int) Math.ceil((double) realSampleCount / (double) maxSamplesPerUpload) -1;
					for(int i = 0; i < totalContinuations; i++) {
						TrackingSession clone = s.clone();
						clone.offset = 0;

						subscriber.onNext(clone);
					}
					// Skips the plain emission below, which would otherwise send the original
					// session again.
					continue;
				}
			}

			//the size of this session is ok
			subscriber.onNext(s);
		}
	}

}
