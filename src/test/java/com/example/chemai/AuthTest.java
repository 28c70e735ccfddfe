/*
 * Drives the authentication screens under Robolectric against the test backend's store. The
 * real-name flow checks that the fields read from picked ID-card pictures reach the edit screen
 * and mark the user authenticated. The owner flows submit licence and car pictures and check the
 * car's status on the server. submitPictures is the shared path for both owner tests; it ends on
 * the edit screen with a VIN typed in. The key-value pairs passed to png are the fields each
 * screen is expected to read from that picture.
 */
package com.example.chemai;

import static com.example.chemai.MineTest.inDialog;
import static com.example.chemai.MineTest.me;
import static com.example.chemai.MineTest.pick;
import static com.example.chemai.MineTest.png;
import static com.example.chemai.MineTest.shows;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.ui.main.mine.MineFragment;
import com.example.chemai.ui.main.mine.authencation.AuthencationCheckDetailActivity;
import com.example.chemai.ui.main.mine.authencation.ImageDetailActivity;
import com.example.chemai.ui.main.mine.authencation.WnerAuthencationActivity;
import com.example.chemai.ui.main.mine.authencation.WnerEditAuthencationActivity;
import com.example.chemai.ui.main.mine.mycarlist.MyCarListActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Store;

/** Real-name and owner authentication, from the me tab to the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class)
public class AuthTest {
    @Test
    public void realNameReadsTheIdCardAndLeadsOnToTheOwnerAuthentication() {
        // For a user who is not yet real-name authenticated, the owner-authentication image leads
        // to the real-name screen first.
        MineFragment f = MineTest.mine(Harness.signIn());
        Harness.click(f.getView().findViewById(R.id.mine_wner_authencation_image));
        RealNameActivity rn = Harness.follow(RealNameActivity.class);
        Harness.click(rn, R.id.real_name_face_img);
        // Each picture slot opens the picture dialog, so the test checks that the dialog is open
        // before handing the activity a picked file.
        inDialog(R.id.dialog_picture);
        pick(rn, png("face.png", "name", "张三", "num", "110101199001011234", "sex", "男"));
        Harness.click(rn, R.id.real_name_back_img);
        inDialog(R.id.dialog_picture);
        pick(rn, png("back.png", "issue", "北京市公安局", "end_date", "2035.01.01"));
        Harness.click(rn, R.id.real_name_submit_btn);
        RealNameEditActivity edit = Harness.follow(RealNameEditActivity.class);
        assertEquals("张三", ((EditText) edit.findViewById(R.id.real_name_edit_name_tv)).getText().toString());
        Harness.click(edit, R.id.real_name_edit_submit_tv);
        AuthencationCheckDetailActivity done = Harness.follow(AuthencationCheckDetailActivity.class);
        shows(done, "实名认证已完成");
        // These checks read the user's record, not the screen, so they pass only if the submit
        // reached the backend.
        assertEquals(1, me().info.getIs_auth());
        assertEquals("110101199001011234", me().info.getId_card());
        Harness.click(done, R.id.check_detail_submit_btn);
        Harness.follow(WnerAuthencationActivity.class);
    }

    /** Up to the edit screen: the licence (with what it reads), the car photo and, for a company, the business licence. */
    static WnerEditAuthencationActivity submitPictures(Store.User u, String plate, boolean company) {
        // Setting is_auth before sign-in skips the real-name step, so the same me-tab image opens
        // the owner-authentication screen directly.
        u.info.setIs_auth(1);
        MineFragment f = MineTest.mine(Harness.signIn(u));
        Harness.click(f.getView().findViewById(R.id.mine_wner_authencation_image));
        WnerAuthencationActivity w = Harness.follow(WnerAuthencationActivity.class);
        // The enterprise option is chosen before any picture is picked, so the whole submission is
        // made in company mode.
        if (company) Harness.click(w, R.id.authencation_enterprise_rl);
        Harness.click(w, R.id.authencation_driving_license_layout);
        inDialog(R.id.dialog_picture);
        pick(w, png("licence.png", "plate_num", plate, "brand", "特斯拉 Model 3", "owner", "张三"));
        Harness.click(w, R.id.authencation_driving_license_car_layout);
        inDialog(R.id.dialog_picture);
        pick(w, png("car.png"));
        if (company) {
            Harness.click(w, R.id.authencation_business_license_layout);
            inDialog(R.id.dialog_picture);
            pick(w, png("business.png", "company_name", "车麦科技有限公司"));
        } else {
            // Only the personal path also opens the licence detail link, which must lead to
            // ImageDetailActivity.
            Harness.click(w, R.id.authencation_driving_open_detail_tv);
            Harness.follow(ImageDetailActivity.class);
        }
        Harness.click(w, R.id.authencation_submit_btn);
        WnerEditAuthencationActivity edit = Harness.follow(WnerEditAuthencationActivity.class);
        // The plate read from the licence picture must arrive in the number field. The VIN has no
        // picture to come from, so it is typed in here.
        assertEquals(plate, ((EditText) edit.findViewById(R.id.wner_edit_number_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.wner_edit_vin_tv)).setText("LRW3E7FA0LC000001");
        return edit;
    }

    @Test
    public void aPersonsCarIsAuthenticatedAtOnce() {
        Store.User u = Harness.signedUp();
        // A person's car that nobody else holds is expected to be approved at once: status 1 in
        // the garage, is_car_auth set, and the uploaded photo fetched back at the same length as
        // the picked file.
        WnerEditAuthencationActivity edit = submitPictures(u, "沪C24680", false);
        Harness.click(edit, R.id.wner_edit_submit_btn);
        MyCarListActivity list = Harness.follow(MyCarListActivity.class);
        shows(list, "沪C24680");
        GarageListBean car = u.garage.get(0);
        assertEquals(1, car.getStatus());
        assertEquals(1, u.info.getIs_car_auth());
        assertEquals(MineTest.png("car.png").length(), MineTest.fetch(car.getCar_photo_url()).length);
    }

    @Test
    public void aCompanysCarAnotherOwnerHoldsGoesToReviewOnConfirmation() {
        Store.User other = Harness.signedUp();
        // Giving the plate to another user first makes this a car someone else already holds. With
        // a company submission, that leads to a confirmation and then to review (status 2) rather
        // than approval.
        MineTest.car(other, "粤B54321", "特斯拉");
        Store.User u = Harness.signedUp();
        WnerEditAuthencationActivity edit = submitPictures(u, "粤B54321", true);
        assertEquals("车麦科技有限公司", ((EditText) edit.findViewById(R.id.wner_edit_company_name_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.wner_edit_code_tv)).setText("91110000MA00000000");
        Harness.click(edit, R.id.wner_edit_submit_btn);
        // The submit asks for confirmation before the car is sent, so nothing reaches the garage
        // until it is confirmed.
        MineTest.confirm();
        Harness.follow(MyCarListActivity.class);
        // The review state is polled, because the request can finish after the car list has
        // already opened.
        Harness.waitUntil("the car in review", () -> !u.garage.isEmpty() && u.garage.get(0).getStatus() == 2);
        assertEquals("粤B54321", u.garage.get(0).getPlate_name());
    }
}
