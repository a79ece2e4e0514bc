/*
 * Shows a hospital group's members in four rows by account type (hospital, practitioner, user,
 * service provider), read from the static HospitalContentActivity.data. onCreateView inflates the
 * layout once, keeps it across view recreation and calls MemberIni each time. MemberIni sets
 * labels, badge colours and click listeners, then sends each member group to avatarAdd based on
 * its numeric account-type code. avatarAdd fills a row with as many round avatars as the screen
 * width allows. Tapping a row opens GiveThumbsUpActivity through TextCheck, and tapping an avatar
 * opens DetailsActivity through ImageCheck.
 */
package com.solvelix.koreacosmetic.Hospital;

import NewWorkImg.RoundImageLoader;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelix.bean.Group_Member;
import com.solvelix.bean.PraiseUserItem;
import com.solvelix.koreacosmetic.Activity.BaseFragment;
import com.solvelix.koreacosmetic.My.DetailsActivity;
import com.solvelix.koreacosmetic.My.GiveThumbsUpActivity;
import com.solvelix.utility.StringUtils;
import com.solvelix.utility.Utility;
import com.solvelix.zrmnsq.R;

import java.util.List;

/**
 * The host activity must be a HospitalContentActivity, because onCreateView casts getActivity() to
 * that type.
 */
public class HospitalContentMemberPriceFragment extends BaseFragment {
	private View rootView;
	private HospitalContentActivity thisActivity;
	private RoundImageLoader avatarimageload;
	private LinearLayout hospital;
	private LinearLayout practitioner;
	private LinearLayout user;
	private LinearLayout serviceprovider;
		 @Override  
		    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  
		            @Nullable Bundle savedInstanceState) { 
			 	// The inflated view is cached in rootView, so only the first call inflates and
			 	// sets up the image loader; later calls reuse the same tree.
			 	if (rootView == null) {  
		            //1.加载布局
		            rootView = inflater.inflate(R.layout.hospital_content_member_activity, container, false);
		            thisActivity = (HospitalContentActivity) getActivity();
		            avatarimageload = new RoundImageLoader(getActivity());
		        } 
		        // A View can have only one parent, so the cached view is detached from its old
		        // container before it is returned; otherwise adding it to the new container would
		        // throw IllegalStateException.
		        ViewGroup parent = (ViewGroup) rootView.getParent();  
		        if (parent != null) {  
		            parent.removeView(rootView);  
		        } 
		        MemberIni();
		        return rootView;
		    }
		 /**
		  * Runs on every onCreateView, so lookups, labels and listeners are applied again to the
		  * reused rootView each time.
		  */
		 public void MemberIni(){
			 if(rootView != null){
				 hospital = (LinearLayout) rootView.findViewById(R.id.hospital_content_memberprice_hospitallinear);
				 practitioner = (LinearLayout)rootView.findViewById(R.id.hospital_content_memberprice_practitionerslinear);
				 user = (LinearLayout) rootView.findViewById(R.id.hospital_content_memberprice_userlinear);
				 serviceprovider = (LinearLayout) rootView.findViewById(R.id.hospital_content_memberprice_erviceproviderlinear);
				 
				 TextView hospitalnum = (TextView) rootView.findViewById(R.id.hospital_content_memberprice_hospitalnum);
				 TextView practitionernum = (TextView) rootView.findViewById(R.id.hospital_content_memberprice_practitionersnum);
				 TextView usernum = (TextView)rootView.findViewById(R.id.hospital_content_memberprice_usernum);
				 TextView serviceprovidernum = (TextView)rootView.findViewById(R.id.hospital_content_memberprice_serviceprovidernum);
				 Utility.SetDrawableBgColor(thisActivity,serviceprovidernum,R.color.service_title_pink, R.color.service_title_pink);
				 Utility.SetDrawableBgColor(thisActivity, hospitalnum, R.color.service_title_pink,R.color.service_title_pink);
				 Utility.SetDrawableBgColor(thisActivity,practitionernum, R.color.service_title_pink, R.color.service_title_pink);
				 Utility.SetDrawableBgColor(thisActivity,usernum, R.color.service_title_pink, R.color.service_title_pink);
				 View Viewhospital = rootView.findViewById(R.id.accounttype_hospital);
				 View Viewpractitioner = rootView.findViewById(R.id.accounttype_practitioners);
				 View Viewuser = rootView.findViewById(R.id.accounttype_user);
				 View Viewserviceprovider = rootView.findViewById(R.id.accounttype_Service);
				 TextView text1 = (TextView) rootView.findViewById(R.id.accounttype_hospital_text);
				 TextView text2 = (TextView) rootView.findViewById(R.id.accounttype_practitioners_text);
				 TextView text3 = (TextView) rootView.findViewById(R.id.accounttype_user_text);
				 TextView text4 = (TextView) rootView.findViewById(R.id.accounttype_Service_text);
				 text1.setText(getResources().getString(R.string.Hospital));
				 text2.setText(getResources().getString(R.string.AccountTypePractitioners));
				 text3.setText(getResources().getString(R.string.AccountTypeUser));
				 text4.setText(getResources().getString(R.string.AccountTypeService));
					 // The codes 28, 20, 10 and 15 are the same account-type codes the switch
					 // below matches, so tapping a row opens the list for that row's type.
					 hospital.setOnClickListener(new TextCheck("28"));
					 practitioner.setOnClickListener(new TextCheck("20"));
					 user.setOnClickListener(new TextCheck("10"));
					 serviceprovider.setOnClickListener(new TextCheck("15"));
				
					 // While data is null, the rows keep their labels and listeners but get no
					 // avatars or counts.
					 if(HospitalContentActivity.data != null){
						 List<Group_Member> datalist = HospitalContentActivity.data.getGroup_member();
						 for(int i=0; i < datalist.size(); i++ ){
							 // Codes other than 10, 15, 20 and 28 fall to default and are ignored;
							 // if two entries share a code, the later one replaces the earlier row
							 // because the row is cleared first.
							 switch(StringUtils.toInt(datalist.get(i).getAccount_type())){
							 	case 10:
							 		user.removeAllViews();
							 		avatarAdd(user, datalist.get(i).getUser_list());
							 		// The count is a string: "0" or empty hides the badge and
							 		// skips the header listener, while any other value is shown as
							 		// is and makes the header clickable.
							 		if(!datalist.get(i).getCount().equals("0") && !datalist.get(i).getCount().equals("")){
							 			usernum.setText(datalist.get(i).getCount());
							 			Viewuser.setOnClickListener(new TextCheck("10"));
							 		}else{
							 			usernum.setVisibility(View.GONE);
							 		}
							 		
							 		break;
							 	case 15:
							 		serviceprovider.removeAllViews();
							 		avatarAdd(serviceprovider, datalist.get(i).getUser_list());
							 		if(!datalist.get(i).getCount().equals("0") && !datalist.get(i).getCount().equals("")){
							 			serviceprovidernum.setText(datalist.get(i).getCount());
							 			Viewserviceprovider.setOnClickListener(new TextCheck("15"));
							 		}else{
							 			serviceprovidernum.setVisibility(View.GONE);
							 		}
							 		
							 		break;
							 	case 20:
							 		practitioner.removeAllViews();
							 		avatarAdd(practitioner, datalist.get(i).getUser_list());
							 		if(!datalist.get(i).getCount().equals("0") && !datalist.get(i).getCount().equals("")){
							 			practitionernum.setText(datalist.get(i).getCount());
							 			Viewpractitioner.setOnClickListener(new TextCheck("20"));
							 		}else{
							 			practitionernum.setVisibility(View.GONE);
							 		}
							 		
							 		break;
							 	case 28:
							 		hospital.removeAllViews();
							 		avatarAdd(hospital, datalist.get(i).getUser_list());
							 		if(!datalist.get(i).getCount().equals("0")&& !datalist.get(i).getCount().equals("")){
							 			hospitalnum.setText(datalist.get(i).getCount());
							 			Viewhospital.setOnClickListener(new TextCheck("28"));
							 		}else{
							 			hospitalnum.setVisibility(View.GONE);
							 		}
							 		
							 		break;
							 	default:
							 		break;
							 }
							
						 }
						 
					 }
				
			 }
		 }
	/**
	 * Carries the account-type code, which is sent as the "blog_id" extra with givetype 3 and the
	 * hospital id as group_id.
	 */
	private class TextCheck implements View.OnClickListener{
			String id;
			
			public TextCheck(String num)
			{
				this.id = num;
			}
			
			@Override
			public void onClick(View v) {
				// data is static and may be null even after rows were bound, so the click does
				// nothing rather than dereference it.
				if(HospitalContentActivity.data == null) return;
				getActivity().startActivity(new Intent(getActivity(), GiveThumbsUpActivity.class)
					.putExtra("blog_id", id).putExtra("givetype", 3).putExtra("group_id", HospitalContentActivity.data.getHospital_id()));
				
			}
		}
	/**
	 * Fits avatars to the screen width: each slot is counted as 60 dip, and a trailing ellipsis
	 * marks any that are left out.
	 */
	private void avatarAdd(LinearLayout linear, List<PraiseUserItem> avatarlist){
			// Clearing here means a repeat call replaces the row's avatars instead of adding to
			// them.
			linear.removeAllViews();
			int num;
			WindowManager wm = getActivity().getWindowManager();  
		     
			int width = wm.getDefaultDisplay().getWidth(); 
			// Integer division floors the slot count; for example, if dip2px(60) returns 180 and
			// the width is 1080, num is 6.
			num = (int) (width / (Utility.dip2px(getActivity(), 60)));
			ImageView img;
			for(int i = 0; i < avatarlist.size() && i<num; i ++){
				img = new ImageView(getActivity());
				// Each avatar is 50 dip square. The margins below are in raw pixels and are not
				// converted.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(getActivity(), 50),Utility.dip2px(getActivity(), 50));
				params.setMargins(5, 5, 5, 5);
				img.setLayoutParams(params);
				avatarimageload.DisplayImage(avatarlist.get(i).getAvatar(), img);
				// Each avatar is bound to its own user id, so a tap opens that user's details.
				img.setOnClickListener(new ImageCheck(avatarlist.get(i).getUser_id()));
				linear.addView(img);
			}
			// With 8 avatars and num 6, the loop adds 6 images, and this branch adds the "···"
			// text that fills the rest of the row.
			if(avatarlist.size() > num){
				TextView text = new TextView(getActivity());
				text.setTextSize(18f);
				text.setTextColor(getActivity().getResources().getColor(R.color.textcolor));
				text.setText("···");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				text.setLayoutParams(params);
				text.setGravity(Gravity.CENTER);
				linear.addView(text);
			}
		}
	/**
	 * Opens DetailsActivity for a single user, passing the stored id as the "user_id" extra.
	 */
	private class ImageCheck implements View.OnClickListener{
		String id;
		
		public ImageCheck(String num)
		{
			id = num;
		}
		@Override
		public void onClick(View arg0) {
			getActivity().startActivity(new Intent(getActivity(), DetailsActivity.class)
            .putExtra("user_id", id));
		}

	}
}
