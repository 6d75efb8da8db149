/*
 * Loads the privacy-policy text into the privacy screen in two Runnable steps that share the
 * activity's pageItems list and pageAdapter. Kind 0 builds every heading and paragraph and appends
 * them to pageItems. It then posts a second loader of kind 1 to the activity's handler, and that
 * loader tells the adapter its data changed. Because the refresh goes through the handler queue,
 * it runs only after the fill has returned.
 */
package app.callbacks;

import com.dralatec.quicklinkvpn.activities.PrivacyActivity;

import java.util.ArrayList;

public final class PrivacyLoader implements Runnable {
    /**
     * The kind picks the branch in run. The activity supplies the shared list, adapter and
     * handler.
     */
    public final int kind; public final PrivacyActivity activity;
    public PrivacyLoader(PrivacyActivity activity,int kind) { this.kind = kind; this.activity = activity; }
    // Kind 0 fills the privacy page list and posts a refresh; any other kind refreshes the adapter.
    @Override
    public final void run() {
        // Only kind 0 fills the list. Every other value, including 1, falls to the refresh branch.
        switch (this.kind) { case 0: {
            PrivacyActivity activity = this.activity;
            // This is the activity's own list, not a copy, so the entries added below are what the
            // adapter reads.
            ArrayList pageItems = activity.pageItems;
            // Entries are gathered in a local list first and appended with one addAll, so
            // pageItems grows in a single step rather than one entry at a time.
            ArrayList list = new ArrayList<>();
            // The first entry is the page title. Order in this list is the order shown, because
            // addAll keeps insertion order.
            list.add("Privacy Policy");
            // Section headings are upper case with a trailing colon. Each is its own entry,
            // followed by one or more paragraph entries.
            list.add("INTRODUCTION:");
            list.add("We respects the privacy of our users. This Privacy Policy explains how we collect, use, disclose, and safeguard your information when you visit our website and our mobile application, including any other media form, media channel, mobile website, or mobile application related or connected thereto (collectively, the \u201cSite\u201d). Please read this privacy policy carefully. If you do not agree with the terms of this privacy policy, please do not access the site.");
            list.add("We reserve the right to make changes to this Privacy Policy at any time and for any reason. We will alert you about any changes by updating the \u201cLast Updated\u201d date of this Privacy Policy. Any changes or modifications will be effective immediately upon posting the updated Privacy Policy on the Site, and you waive the right to receive specific notice of each such change or modification.");
            list.add("You are encouraged to periodically review this Privacy Policy to stay informed of updates. You will be deemed to have been made aware of, will be subject to, and will be deemed to have accepted the changes in any revised Privacy Policy by your continued use of the Site after the date such revised Privacy Policy is posted.");
            list.add("COLLECTION OF YOUR INFORMATION:");
            list.add("We may collect information about you in a variety of ways. The information we may collect on the Site includes:");
            // Sub-headings such as this one are plain strings like the paragraphs. Nothing in the
            // data marks an entry as a heading.
            list.add("Personal Data");
            list.add("Information that you actively provide to us when communicating(Including when you fill out online forms, respond to surveys, provide feedback, participate in promotions), such as your name, email address, phone number, message content and/or attachments you may send to us, and any other information you may choose to provide.");
            list.add("Account Data");
            list.add("Our application will assign you a unique identifier (This unique identifier is only tied to the application identifier, not to any other personal information of the user). Before establishing a VPN connection, we will use this unique identifier to check your account information to determine the level of service you have.");
            list.add("Derivative Data");
            list.add("Information our servers collect when you access the Site, such as your browser type, your operating system, your access times. If you are using our mobile application, this information may also include your device name and type, your operating system and your application version numbers.");
            list.add("VPN Data");
            // This entry holds an embedded newline, so one list item spans two text lines.
            list.add("If you connect using our VPN service:\nWe do not collect any information about the websites you visit, nor do we collect any data stored or transmitted on your device, including any data that may be transmitted by the application on your device through the VPN network.");
            list.add("USE OF YOUR INFORMATION:");
            list.add("Having accurate information about you permits us to provide you with a smooth, efficient, and customized experience. Specifically, we may use information collected about you via the Site or our mobile application to:");
            // The numbering is part of each string, here 1 to 13. It is not computed, so inserting
            // an item means renumbering the later strings by hand.
            list.add("1.Create and manage your account.");
            list.add("2.Deliver targeted advertising, coupons, newsletters, and other information regarding promotions and the Site and our mobile application to you.");
            list.add("3.Generate a personal profile about you to make future visits to the Site and our mobile application more personalized.");
            list.add("4.Increase the efficiency and operation of the Site and our mobile application.");
            list.add("5.Monitor and analyze usage and trends to improve your experience with the Site and our mobile application.");
            list.add("6.Notify you of updates to the Site and our mobile applications.");
            list.add("7.Perform other business activities as needed.");
            list.add("8.Prevent fraudulent transactions, monitor against theft, and protect against criminal activity.");
            list.add("9.Request feedback and contact you about your use of the Site and our mobile application.");
            list.add("10.Resolve disputes and troubleshoot problems.");
            list.add("11.Respond to product and customer service requests.");
            list.add("12.Solicit support for the Site and our mobile application.");
            list.add("13.Other");
            list.add("DISCLOSURE OF YOUR INFORMATION:");
            list.add("We may share information we have collected about you in certain situations. Your information may be disclosed as follows:");
            // Numbering restarts at 1 for this section. Each numbered sub-heading is followed by
            // its own paragraph entry.
            list.add("1.By Law or to Protect Rights");
            list.add("If we believe the release of information about you is necessary to respond to legal process, to investigate or remedy potential violations of our policies, or to protect the rights, property, and safety of others, we may share your information as permitted or required by any applicable law, rule, or regulation. This includes exchanging information with other entities for fraud protection and credit risk reduction.");
            list.add("2.Third-Party Advertisers");
            list.add("We may use third-party advertising companies to serve ads when you visit the Site or our mobile application. These companies may use information about your visits to the Site and our mobile application and other websites that are contained in web cookies in order to provide advertisements about goods and services of interest to you.");
            // This heading has exactly one sub-heading and one paragraph after it, which keeps the
            // heading, sub-heading, body pattern.
            list.add("TRACKING TECHNOLOGIES:");
            list.add("Internet-Based Advertising");
            list.add("Additionally, we may use third-party software to serve ads on the Site and our mobile application. This third-party software may use cookies or similar tracking technology to help manage and optimize your online experience with us. For more information about opting-out of interest-based ads, visit the Network Advertising Initiative Opt-Out Tool or Digital Advertising Alliance Opt-Out Tool.");
            list.add("THIRD-PARTY WEBSITES:");
            list.add("The Site and our mobile application may contain links to third-party websites and applications of interest, including advertisements and external services, that are not affiliated with us. Once you have used these links to leave the Site or our mobile application, any information you provide to these third parties is not covered by this Privacy Policy, and we cannot guarantee the safety and privacy of your information. Before visiting and providing any information to any third-party websites, you should inform yourself of the privacy policies and practices (if any) of the third party responsible for that website, and should take those steps necessary to, in your discretion, protect the privacy of your information. We are not responsible for the content or privacy and security practices and policies of any third parties, including other sites, services or applications that may be linked to or from the Site or our mobile application.");
            list.add("SECURITY OF YOUR INFORMATION:");
            list.add("We use administrative, technical, and physical security measures to help protect your personal information. While we have taken reasonable steps to secure the personal information you provide to us, please be aware that despite our efforts, no security measures are perfect or impenetrable, and no method of data transmission can be guaranteed against any interception or other type of misuse. Any information disclosed online is vulnerable to interception and misuse by unauthorized parties. Therefore, we cannot guarantee complete security if you provide personal information.");
            list.add("POLICY FOR CHILDREN:");
            list.add("We do not knowingly solicit information from or market to children under the age of 13. If you become aware of any data we have collected from children under age 13, please contact us using the contact information provided below.");
            // Two paragraphs follow this heading, so a heading is not limited to one body entry.
            list.add("CALIFORNIA PRIVACY RIGHTS:");
            list.add("California Civil Code Section 1798.83, also known as the \u201cShine The Light\u201d law, permits our users who are California residents to request and obtain from us, once a year and free of charge, information about categories of personal information (if any) we disclosed to third parties for direct marketing purposes and the names and addresses of all third parties with which we shared personal information in the immediately preceding calendar year. If you are a California resident and would like to make such a request, please submit your request in writing to us using the contact information provided below.");
            list.add("If you are under 18 years of age, reside in California, and have a registered account with the Site or our mobile application, you have the right to request removal of unwanted data that you publicly post on the Site or our mobile application. To request removal of such data, please contact us using the contact information provided below, and include the email address associated with your account and a statement that you reside in California. We will make sure the data is not publicly displayed on the Site or our mobile application, but please be aware that the data may not be completely or comprehensively removed from our systems.");
            // The final heading has no body entry after it. The list holds 49 entries.
            list.add("CONTACT US");
            // addAll appends without clearing, so running kind 0 twice on the same activity leaves
            // all 49 entries in pageItems twice.
            pageItems.addAll(list);
            // A fresh loader is posted rather than calling the adapter directly. The refresh then
            // waits its turn in the handler's queue and runs after this method returns.
            activity.handler.post(new PrivacyLoader(activity,1));
            return;
        } default: {
            // A full data-set refresh is used because the whole list was appended at once. It
            // reads whatever pageItems holds when the posted task runs.
            this.activity.pageAdapter.notifyDataSetChanged();
            return;
        }}
    }
}
