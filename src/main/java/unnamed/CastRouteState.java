/*
 * Tracks the members of a group route. updateRoutes rebuilds three collections from a collection
 * of RouteMemberInfo: memberRoutes, routeStates (keyed by route id) and the inherited
 * selectedRoutes. It then posts callback 259 with this object. The per-route queries look up a
 * member's RouteMemberInfo by id in routeStates and read its selectionState or its visible,
 * favorite or muted flag. A route that is not a member gets 4 or false. isActiveRoute first has
 * RouteSessionManager check the calling thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CastRouteState extends MediaRouteItem {
    public final ArrayList memberRoutes = new ArrayList<>();
    public final ArrayMap2 routeStates = new ArrayMap2(0);

    public CastRouteState(RouteProviderInfo providerInfo, String id, String uniqueId) {
        super(providerInfo, id, uniqueId, false);
    }

    /**
     * A route without an entry gets 4. This happens, for example, to a member that updateRoutes
     * skipped because the provider could not resolve its id.
     */
    public final int getRoutePriority(MediaRouteItem mediaRouteItem) {
        RouteMemberInfo memberInfo = (RouteMemberInfo) this.routeStates.get(mediaRouteItem.id);
        if (memberInfo != null) {
            return memberInfo.selectionState;
        }
        return 4;
    }

    /**
     * The list being checked starts empty and nothing adds to it. With no provider records the
     * method returns false; if a record exists, the exception built by Failures.unexpectedElement
     * is thrown.
     */
    public final boolean isActiveRoute() {
        RouteSessionManager.checkCallingThread();
        RouterState state = RouteSessionManager.getState();
        ArrayList activeRoutes = new ArrayList<>();
        Iterator iterator = state.providerRecords.values().iterator();
        if (iterator.hasNext()) {
            throw Failures.unexpectedElement(iterator);
        }
        return activeRoutes.contains(this);
    }

    public final boolean isRouteVisible(MediaRouteItem mediaRouteItem) {
        RouteMemberInfo memberInfo = (RouteMemberInfo) this.routeStates.get(mediaRouteItem.id);
        return memberInfo != null && memberInfo.visible;
    }

    public final boolean isRouteFavorite(MediaRouteItem mediaRouteItem) {
        RouteMemberInfo memberInfo = (RouteMemberInfo) this.routeStates.get(mediaRouteItem.id);
        return memberInfo != null && memberInfo.favorite;
    }

    public final boolean isRouteMuted(MediaRouteItem mediaRouteItem) {
        RouteMemberInfo memberInfo = (RouteMemberInfo) this.routeStates.get(mediaRouteItem.id);
        return memberInfo != null && memberInfo.muted;
    }

    /**
     * All three collections are cleared first, so routes missing from the new collection do not
     * linger. An entry whose descriptor id the provider cannot resolve is skipped entirely.
     * Selection states 2 and 3 count as selected: members with states 1, 2 and 3 give three member
     * routes and two selected ones.
     */
    public final void updateRoutes(Collection collection) {
        selectedRoutes.clear();
        this.memberRoutes.clear();
        this.routeStates.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            RouteMemberInfo memberInfo = (RouteMemberInfo) it.next();
            String routeId = memberInfo.descriptor.getId();
            MediaRouteItem route = provider.findRouteById(routeId);
            if (route == null) {
                continue;
            }
            this.memberRoutes.add(route);
            this.routeStates.put(route.id, memberInfo);
            int priority = memberInfo.selectionState;
            if (priority == 2 || priority == 3) {
                selectedRoutes.add(route);
            }
        }
        // The callback is posted only after the rebuild, so whoever handles it sees the complete
        // membership.
        RouteSessionManager.getState().callbackHandler.post(259, this);
    }
}
