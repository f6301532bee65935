/*
 * Chooses the business presenter and its view for a navigation contract. makePresenter first tests
 * the contract's runtime type in a fixed order, then the stage for carpool and prospect contracts,
 * and finally two XApolloSPI switches: one picks the presenter version and the other picks the X
 * variant of the view. Every view wraps the single view given to the constructor. The orderId and
 * orderStage fields, set through their setters, are passed into most presenters, so they must be
 * set before makePresenter is called. Along the way, the method also tags ReportManagerV2 with a
 * page type and a trip phase.
 */
package com.didi.nav.sdk.driver;

import android.content.Context;

import com.didi.nav.sdk.BusinessFactory;
import com.didi.nav.sdk.IMapRouterContract;
import com.didi.nav.sdk.common.BaseBusinessPresenter;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.driver.carpool.trip.CarpoolTripBusinessPresenter;
import com.didi.nav.sdk.driver.carpool.trip.CarpoolTripBusinessPresenterV2;
import com.didi.nav.sdk.driver.carpool.trip.CarpoolTripView;
import com.didi.nav.sdk.driver.carpool.wait.CarpoolWaitBusinessPresenter;
import com.didi.nav.sdk.driver.carpool.wait.CarpoolWaitView;
import com.didi.nav.sdk.driver.prospect.trip.ProspectTripBusinessPresenter;
import com.didi.nav.sdk.driver.prospect.trip.ProspectTripBusinessPresenterV2;
import com.didi.nav.sdk.driver.prospect.trip.ProspectView;
import com.didi.nav.sdk.driver.prospect.wait.ProspectWaitBusinessPresenter;
import com.didi.nav.sdk.driver.prospect.wait.ProspectWaitView;
import com.didi.nav.sdk.driver.report.ReportManagerV2;
import com.didi.nav.sdk.driver.staticorder.cruise.CruisePickupBusinessPresenter;
import com.didi.nav.sdk.driver.staticorder.cruise.CruisePickupView;
import com.didi.nav.sdk.driver.staticorder.cruise.XCruisePickupView;
import com.didi.nav.sdk.driver.staticorder.playorder.PlayOrderBusinessPresenter;
import com.didi.nav.sdk.driver.staticorder.playorder.PlayOrderView;
import com.didi.nav.sdk.driver.staticorder.wait.WaitBusinessPresenter;
import com.didi.nav.sdk.driver.staticorder.wait.WaitView;
import com.didi.nav.sdk.driver.triporder.pickup.PickupBusinessPresenter;
import com.didi.nav.sdk.driver.triporder.pickup.PickupBusinessPresenterV2;
import com.didi.nav.sdk.driver.triporder.pickup.PickupView;
import com.didi.nav.sdk.driver.triporder.sendoff.SendoffBusinessPresenter;
import com.didi.nav.sdk.driver.triporder.sendoff.SendoffView;
import com.didi.nav.sdk.driver.triporder.sendoff_ex.SendoffExBusinessPresenter;
import com.didi.nav.sdk.driver.triporder.sendoff_ex.SendoffExView;
import com.didi.nav.sdk.driver.utils.XApolloSPI;
import com.didi.nav.sdk.driver.xorder.XCarpoolTripView;
import com.didi.nav.sdk.driver.xorder.XCarpoolWaitView;
import com.didi.nav.sdk.driver.xorder.XPickupView;
import com.didi.nav.sdk.driver.xorder.XProspectView;
import com.didi.nav.sdk.driver.xorder.XProspectWaitView;
import com.didi.nav.sdk.driver.xorder.XSendoffExView;
import com.didi.nav.sdk.driver.xorder.XSendoffView;
import com.didi.nav.sdk.driver.xorder.XWaitView;
import com.didichuxing.map.maprouter.sdk.base.ICarpoolContract;
import com.didichuxing.map.maprouter.sdk.base.IContract;
import com.didichuxing.map.maprouter.sdk.base.ICruisePickUpContract;
import com.didichuxing.map.maprouter.sdk.base.IOrderContract;
import com.didichuxing.map.maprouter.sdk.base.IPIckupContract;
import com.didichuxing.map.maprouter.sdk.base.IProspectContract;
import com.didichuxing.map.maprouter.sdk.base.ISctxContract;
import com.didichuxing.map.maprouter.sdk.base.ISendoffContract;
import com.didichuxing.map.maprouter.sdk.base.ISendoffExContract;
import com.didichuxing.map.maprouter.sdk.base.IWaitContract;

public class DriverBusinessFactory implements BusinessFactory {
    public static final String TAG = "DriverBusinessFactory ";

    /**
     * Shared by every view built here; each new view receives this same instance.
     */
    public IMapRouterContract.IViewInternal view;
    /**
     * Holds an empty string rather than null until setOrderId runs. It is read at each
     * makePresenter call, so a later change only reaches presenters made after it.
     */
    public String orderId = "";
    /**
     * Defaults to 0 until setOrderStage runs; like orderId, it is read only when a presenter is
     * built.
     */
    public int orderStage;

    public DriverBusinessFactory(IMapRouterContract.IViewInternal view) {
        this.view = view;
    }

    @Override
    public BaseBusinessPresenter makePresenter(Context context, IContract contract) {
        MR2Log.d(TAG, "makePresenter orderId:" + orderId + ", orderStage:" + orderStage);
        // The page type is set to "5" on every call, before any contract is matched, so it is set
        // even when null is returned.
        ReportManagerV2.getInstance().setPageType("5");
        // The instanceof tests run from top to bottom, so a contract that implements more than one
        // of these interfaces gets the presenter for the first match. Order contracts set no trip
        // phase.
        if (contract instanceof IOrderContract) {
            return new PlayOrderBusinessPresenter(new PlayOrderView(view), orderId, orderStage);
        } else if (contract instanceof IPIckupContract) {
            // Pickup and wait report trip phase 1 and sendoff reports phase 2; the carpool,
            // sendoff-ex, prospect and cruise branches leave the phase as it was.
            ReportManagerV2.getInstance().setTripPhase(1);
            // The V2 switch picks the presenter class and the X-view switch picks the view.
            // XPickupView is used only with the V2 presenter, and the V1 presenter always gets
            // PickupView.
            if (XApolloSPI.getInstance().isPresenterV2Enabled()) {
                if (XApolloSPI.getInstance().isXViewEnabled()) {
                    return new PickupBusinessPresenterV2(new XPickupView(view), orderId, orderStage);
                } else {
                    return new PickupBusinessPresenterV2(new PickupView(view), orderId, orderStage);
                }
            } else {
                return new PickupBusinessPresenter(new PickupView(view), orderId, orderStage);
            }
        } else if (contract instanceof IWaitContract) {
            ReportManagerV2.getInstance().setTripPhase(1);
            if (XApolloSPI.getInstance().isXViewEnabled()) {
                return new WaitBusinessPresenter(new XWaitView(view), orderId, orderStage);
            } else {
                return new WaitBusinessPresenter(new WaitView(view), orderId, orderStage);
            }
        } else if (contract instanceof ISendoffContract) {
            ReportManagerV2.getInstance().setTripPhase(2);
            if (XApolloSPI.getInstance().isXViewEnabled()) {
                return new SendoffBusinessPresenter(new XSendoffView(view), orderId, orderStage);
            } else {
                return new SendoffBusinessPresenter(new SendoffView(view), orderId, orderStage);
            }
        } else if (contract instanceof ICarpoolContract) {
            // The stage is read through ISctxContract. Stage 1 builds the wait presenter, stage 0
            // builds the trip presenter chosen by both switches, and any other value falls to the
            // last branch.
            ISctxContract contractCarpool = (ICarpoolContract) contract;
            if (contractCarpool.getStage() == 1) {
                if (XApolloSPI.getInstance().isXViewEnabled()) {
                    return new CarpoolWaitBusinessPresenter(new XCarpoolWaitView(view), orderId, orderStage);
                } else {
                    return new CarpoolWaitBusinessPresenter(new CarpoolWaitView(view), orderId, orderStage);
                }
            } else if (contractCarpool.getStage() == 0) {
                // Example: stage 0 with V2 on and X view off gives CarpoolTripBusinessPresenterV2
                // wrapping CarpoolTripView, while V2 off always gives the V1 presenter with
                // CarpoolTripView.
                if (XApolloSPI.getInstance().isPresenterV2Enabled()) {
                    if (XApolloSPI.getInstance().isXViewEnabled()) {
                        return new CarpoolTripBusinessPresenterV2(new XCarpoolTripView(view), orderId, orderStage);
                    } else {
                        return new CarpoolTripBusinessPresenterV2(new CarpoolTripView(view), orderId, orderStage);
                    }
                } else {
                    return new CarpoolTripBusinessPresenter(new CarpoolTripView(view), orderId, orderStage);
                }
            } else {
                // Stages other than 0 and 1 ignore the V2 switch. With X view on, they get
                // CarpoolTripBusinessPresenterV2 with XCarpoolTripView; otherwise they get the V1
                // presenter with CarpoolTripView. For example, stage 3 with X view off yields
                // CarpoolTripBusinessPresenter.
                if (XApolloSPI.getInstance().isXViewEnabled()) {
                    return new CarpoolTripBusinessPresenterV2(new XCarpoolTripView(view), orderId, orderStage);
                } else {
                    return new CarpoolTripBusinessPresenter(new CarpoolTripView(view), orderId, orderStage);
                }
            }
        } else if (contract instanceof ISendoffExContract) {
            // The sendoff-ex presenter is built from the view alone and receives neither orderId
            // nor orderStage.
            if (XApolloSPI.getInstance().isXViewEnabled()) {
                return new SendoffExBusinessPresenter(new XSendoffExView(view));
            } else {
                return new SendoffExBusinessPresenter(new SendoffExView(view));
            }

        } else if (contract instanceof IProspectContract) {
            // This uses the same stage split as carpool, except that only stages 0, 1 and 2 are
            // matched. Any other stage returns nothing from this branch and reaches the final
            // return null.
            ISctxContract contractProspect = (IProspectContract) contract;
            if (contractProspect.getStage() == 1) {
                if (XApolloSPI.getInstance().isXViewEnabled()) {
                    return new ProspectWaitBusinessPresenter(new XProspectWaitView(view), orderId, orderStage);
                } else {
                    return new ProspectWaitBusinessPresenter(new ProspectWaitView(view), orderId, orderStage);
                }
            } else if (contractProspect.getStage() == 0) {
                if (XApolloSPI.getInstance().isPresenterV2Enabled()) {
                    if (XApolloSPI.getInstance().isXViewEnabled()) {
                        return new ProspectTripBusinessPresenterV2(new XProspectView(view), orderId, orderStage);
                    } else {
                        return new ProspectTripBusinessPresenterV2(new ProspectView(view), orderId, orderStage);
                    }
                } else {
                    return new ProspectTripBusinessPresenter(new ProspectView(view), orderId, orderStage);
                }
            } else if (contractProspect.getStage() == 2) {
                // Stage 2 mirrors the carpool fallback: the V2 presenter is used only when X view
                // is on, and the V2 switch is not consulted.
                if (XApolloSPI.getInstance().isXViewEnabled()) {
                    return new ProspectTripBusinessPresenterV2(new XProspectView(view), orderId, orderStage);
                } else {
                    return new ProspectTripBusinessPresenter(new ProspectView(view), orderId, orderStage);
                }
            }
        } else if (contract instanceof ICruisePickUpContract) {
            // Cruise pickup has a single presenter class; only the view depends on the X-view
            // switch.
            if (XApolloSPI.getInstance().isXViewEnabled()) {
                return new CruisePickupBusinessPresenter(new XCruisePickupView(view), orderId, orderStage);
            } else {
                return new CruisePickupBusinessPresenter(new CruisePickupView(view), orderId, orderStage);
            }
        }

        // Reached when the contract matches none of the tested interfaces, or when a prospect
        // contract has a stage outside 0 to 2; callers then receive null.
        return null;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }
}
