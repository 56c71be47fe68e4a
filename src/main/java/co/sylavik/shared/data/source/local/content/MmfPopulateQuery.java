package co.sylavik.shared.data.source.local.content;

import co.sylavik.shared.data.source.local.LocalizedRawQuery;

/**
 * Holds the English catalogue content as literal SQL: one INSERT per training, then one per
 * training category, then the trainingstep rows. The tables are linked only by matching id strings
 * typed by hand. Nothing in this class checks that a referenced id exists, that a count agrees
 * with the rows, or that a position is free. Adding or renaming a training means updating every
 * string that names its id, in the category rows and in any step rows.
 */
public class MmfPopulateQuery extends LocalizedRawQuery{

    // English SQL statements that populate the training, trainingcategory and trainingstep tables.
    @Override
    protected String[] getEnglishQueries() {


        return new String[]{
                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "soundTrackLoop, trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('QJaHbe93pN', 1394786738196, 0, '#f5c435', 1, 'NONE', 'hSiQTS7KML', '7-Minute Workout',"+
                        " 'http://cache.app.example/fbshare/fab_exercise_med.jpg', 'Scientifically Proven', '#16AFCA', 0, 27, 1, 1,"+
                        " 'file:///android_asset/app_training/tfss-a5a418c1-eea6-42fd-ae4c-fd9b13510366-img_exercise_1_small.png',"+
                        " 'file:///android_asset/app_training/tfss-88d374bc-0722-4060-a61c-05f4876c4955-img_exercise_1_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "soundTrackLoop, trainingStepCount, allowSkip, isAvailableOffline, soundTrack, image, bigImage)" +
                        " VALUES ('qD46tQntYz', 1413472187713, 0, '#26afc8', 2, 'NONE', 'hSiQTS7KML', '1-Min \u201dJust Get Moving!\u201d',"+
                        " 'http://cache.app.example/fbshare/fab_exercise_med.jpg', 'Move, even for 1 minute', '#E10050', 1, 5, 0, 1,"+
                        " 'file:///android_asset/app_training/fb5247cd030e9e06f20ac2c753c07559_happy_move.m4a',"+
                        " 'file:///android_asset/app_training/tfss-1ac5b4f4-c8aa-4241-bf4e-6f3a15857a48-img_exercise_2_small.png',"+
                        " 'file:///android_asset/app_training/tfss-2565249c-da8e-4663-97b8-d5df1a4bda66-img_exercise_2_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('en0CLLt9yz', 1493911612016, 0, '#e10050', 1, 'NONE', '06SmfSRsEe', 'Sun Salutations Intro',"+
                        " 'http://cache.app.example/fbshare/yoga_salutation.jpg', 'Learn the poses of Sun Salutations', '#26A6F4', 14, 0, 1,"+
                        " 'file:///android_asset/app_training/1f3a6523d0c97f5a13fdcb1287a9880f_img_yoga_1_small.png',"+
                        " 'file:///android_asset/app_training/e742df19519925e112d080f36c29695a_img_yoga_1_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('IG9GSQSIW1', 1394786738429, 0, '#c3d63f', 1, 'DOWNLOADED', 'I6VQC2F26C', 'Breather'," +
                        " 'http://cache.app.example/fbshare/fab_meditate_med.jpg', 'A 5-Minute Intro to Meditation', '#128FE4', 2, 0, 1," +
                        " 'file:///android_asset/app_training/tfss-36b1b417-0ddc-4443-9d03-92fc22c803c2-img_meditate_1_small.png'," +
                        " 'file:///android_asset/app_training/tfss-5bf90040-7396-4005-8bcd-3ca2daf1a3ea-img_meditate_1_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('juOvdrcHTH', 1394786738420, 0, '#f9412a', 2, 'NONE', 'I6VQC2F26C', 'Gateway to Presence'," +
                        " 'http://cache.app.example/fbshare/fab_meditate_med.jpg', 'Being Present', '#46606C', 2, 0, 0," +
                        " 'file:///android_asset/app_training/tfss-ff533a0b-2f01-4828-80e1-53ce1bc3b701-img_meditate_2_small.png'," +
                        " 'file:///android_asset/app_training/tfss-45b14836-5899-49a5-8391-192b12bcec14-img_meditate_2_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('QAckuWlxQG', 1394786738387, 0, '#dd0e53', 5, 'NONE', 'I6VQC2F26C', 'Bells Only Meditation'," +
                        " 'http://cache.app.example/fbshare/fab_meditate_med.jpg', 'Just the sound of bells', '#F6C519', 2, 0, 1," +
                        " 'file:///android_asset/app_training/tfss-435ce03d-d70b-43f3-a435-601008959a20-img_meditate_4_small.png'," +
                        " 'file:///android_asset/app_training/tfss-1245ce72-6a54-4cfe-aae9-b6d857e77b08-img_meditate_4_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('qPcX0gcNmh', 1413561408776, 0, '#2299ee', 2, 'NONE', '8umrTF6MaQ', 'Guided Nap With Binaural Beats',"+
                        " 'http://cache.app.example/fbshare/natural_beats.jpg', '20-Min to Relax Your Body', '#4E6A78', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-8c717c97-8630-40ff-82d6-6fc37489f6c8-img_powernap_2_small.png',"+
                        " 'file:///android_asset/app_training/tfss-c4cf6819-1cdf-4e88-a96a-07ccea1d1d65-img_powernap_2_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('TPQOzgZHX4', 1413480454029, 0, '#c3d63f', 3, 'NONE', 'hSiQTS7KML', 'Core Abs Workout',"+
                        " 'http://cache.app.example/fbshare/core_abs.jpg', 'Strengthen Your Abs & Posture', '#654338', 15, 1, 1,"+
                        " 'file:///android_asset/app_training/tfss-4841b52c-ae95-4f53-bff3-c7b85846eb87-img_exercise_3_small.png',"+
                        " 'file:///android_asset/app_training/tfss-e88201fe-f26d-46b0-98a3-e8f8c8b29882-img_exercise_3_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('u6H4AK7QoR', 1413464258471, 0, '#eb2e32', 1, 'NONE', '8umrTF6MaQ', '10-Min Nature Sounds Nap',"+
                        " 'http://cache.app.example/fbshare/nature1.jpg', 'Forest Wilderness & Bird Songs', '#DBF3FE', 1, 0, 1,"+
                        " 'file:///android_asset/app_training/tfss-779e670d-179c-4f19-92bc-edda8af50fb0-img_powernap_1_small.png',"+
                        " 'file:///android_asset/app_training/tfss-2ec63e47-589f-4850-82d0-cd0909db8c07-img_powernap_1_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('x6XkJpmT4P', 1413481983820, 0, '#f3b216', 2, 'NONE', '06SmfSRsEe', 'Sun Salutations',"+
                        " 'http://cache.app.example/fbshare/yoga_salutation.jpg', 'The Ancient Relaxing Yoga', '#26A6F4', 40, 0, 1,"+
                        " 'file:///android_asset/app_training/ed887acc0b7ae735e5e70b087f67e92b_img_yoga_2_small.png',"+
                        " 'file:///android_asset/app_training/dedfade5a715e838b91523e8a230089d_img_yoga_2_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('yEAcSep9JJ', 1413491998883, 0, '#26afc8', 3, 'NONE', '8umrTF6MaQ', '25-Min Caffeinated Silent Nap',"+
                        " 'http://cache.app.example/fbshare/fab_nap_med.jpg', 'With a gentle alarm at the end', '#F7C618', 4, 0, 1,"+
                        " 'file:///android_asset/app_training/tfss-e90071b0-0c25-45bd-a98d-90855d2791bf-img_powernap_3_small.png',"+
                        " 'file:///android_asset/app_training/tfss-6ddfcae6-4455-416d-bd2c-e24ae3b742a3-img_powernap_3_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, shareImageUrl, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('ZCTFwW8jAp', 1394786738411, 0, '#f5c435', 1, 'NONE', 'kw1Dk4KRgp', '10-Min Stretching Starter',"+
                        " 'http://cache.app.example/fbshare/stretching_7mn.jpg', 'Daily Flexibility', '#E10050', 36, 0, 1,"+
                        " 'file:///android_asset/app_training/tfss-b9f374c8-1a63-4c76-8365-c0c45b51484b-img_stretch_1_small.png',"+
                        " 'file:///android_asset/app_training/tfss-8a66ab69-8a2a-49c7-97df-01ba78f4418c-img_stretch_1_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, downloadState, habitIds, name, subtitle, placeholderColor, trainingStepCount, " +
                        "allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('twZlDjScDS', 1480959743760, 0, '#f7c618', 2, 'NONE', 'nDedVNzEQR', 'Fresh Start!', 'Motivate and Rekindle the Fire'," +
                        " '#1C252A', 15, 0, 1," +
                        " 'file:///android_asset/app_training/tfss-c7a295b5-9afd-4b1f-bc85-5efee6caea13-img_get_inspired_2_small.png'," +
                        " 'file:///android_asset/app_training/tfss-65142680-a9d6-4b3a-b136-9beeed1bc763-img_get_inspired_2_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, shareImageUrl, subtitle, " +
                        "placeholderColor, trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('D3FyrZJmFV', 1515670565742, 0, '#304ffe', 6, 1, 'NONE', 'I6VQC2F26C', 'Doorway to Self-Esteem'," +
                        " 'http://cache.app.example/fbshare/fab_meditate_med.jpg', 'Make Friends with Yourself', '#eb0071', 1, 0, 0," +
                        " 'file:///android_asset/app_training/6a62f46f6e73724c1ffc1a89ef9ae756_img_meditate_6_new_small.png'," +
                        " 'file:///android_asset/app_training/e9602679e721266a96ecf1c860939bd8_img_meditate_6_new_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, shareImageUrl, subtitle, " +
                        "placeholderColor, trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('r2ihpT5lsD', 1413387629104, 0, '#dd0e53', 3, 1, 'NONE', 'I6VQC2F26C', 'The Concentration Training Meditation'," +
                        " 'http://cache.app.example/fbshare/fab_meditate_med.jpg', 'Focusing Your Mind', '#FC3F1B', 2, 0, 0," +
                        " 'file:///android_asset/app_training/tfss-5b406b6b-4791-4d67-8705-6458a616f1f5-img_meditate_3_small.png'," +
                        " 'file:///android_asset/app_training/tfss-9fded108-8f6a-4f8b-9c6d-36bcbbfc3ace-img_meditate_3_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, shareImageUrl, subtitle, " +
                        "placeholderColor, trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('u867ySHTsi', 1501696126013, 0, '#fec432', 4, 1, 'NONE', 'I6VQC2F26C', 'The Compassion Meditation'," +
                        " 'http://cache.app.example/fbshare/fab_meditate_med.jpg', 'Feeling Great about Yourself', '#2B6CE1', 1, 0, 0," +
                        " 'file:///android_asset/app_training/46bad9861c8e071ee06101a4c1151e43_img_yoga_5_new_small.png'," +
                        " 'file:///android_asset/app_training/a5a949262cff9fffb205676d3c9703fd_img_yoga_5_new_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "soundTrackLoop, trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('JHzCf2Mly4', 1479927457890, 0, '#26e8a7', 1, 1, 'NONE', 'nDedVNzEQR', 'Self-Discipline : Mental Toughness'," +
                        " 'Visualize your Success', '#1B71DE', 0, 6, 0, 0," +
                        " 'file:///android_asset/app_training/tfss-1aba8461-0a18-4044-9d3a-86f813627c35-img_get_inspired_1_small.png'," +
                        " 'file:///android_asset/app_training/tfss-30910ff4-f236-416c-ad30-65c00a50e9f1-img_get_inspired_1_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('1viw7eukVD', 1477942947183, 0, '#f6c519', 10, 1, 'NONE', 'hSiQTS7KML', 'Sphere: Running Week 6',"+
                        " 'Weekly Refresh', '#2B35BE', 7, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-2df138bc-6587-4420-8c89-30781709d71b-small.png',"+
                        " 'file:///android_asset/app_training/tfss-42a11f1d-c672-4a2f-aab3-666d0435c06b-large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('2KnzCgufvM', 1490326875154, 0, '#0076ff', 1, 0, 'NONE', 'mIaJLGWof7', 'Energizing Breath',"+
                        " 'Like a cup of coffee, but it only takes thirty seconds!', '#2B35BE', 8, 0, 1,"+
                        " 'file:///android_asset/app_training/1b10797d86844cb288c9929a827ec596_img_breathe_1_small.png',"+
                        " 'file:///android_asset/app_training/58b32c1cd1acc01d831712b44482e666_img_breathe_1_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('4pbS9AdOvn', 1484758260792, 0, '#4B21FF', 3, 1, 'NONE', 'nDedVNzEQR', 'The Mindbus',"+
                        " 'Stop Negative Thoughts in their Tracks', '#3F2445', 9, 0, 0,"+
                        " 'file:///android_asset/app_training/542c49bf93aa838a552eb2d8b8ab973f_img_get_inspired_3_small.png',"+
                        " 'file:///android_asset/app_training/3433522d46ef152f31a606eb7e531dd2_img_get_inspired_3_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('8R7ECrDs7Z', 1484770100445, 0, '#FF7196', 4, 1, 'NONE', 'nDedVNzEQR', 'The Cloud Visualization',"+
                        " 'Watch Bad Thoughts Drift Away', '#1F45FF', 8, 0, 0,"+
                        " 'file:///android_asset/app_training/e8be11f85451b5a825ba0e76c5465b40_img_get_inspired_4_small.png',"+
                        " 'file:///android_asset/app_training/9882fe2e4c14bae215a2e800f7b89bd7_img_get_inspired_4_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('8TZR4F3UNE', 1490327510466, 0, '#e10050', 2, 1, 'NONE', 'mIaJLGWof7', 'Relaxing Breath',"+
                        " 'A breathing exercise to help you relax', '#2B35BE', 10, 0, 0,"+
                        " 'file:///android_asset/app_training/ed07463981a1aa9f3ef1c07c93cc1d79_img_breathe_2_small.png',"+
                        " 'file:///android_asset/app_training/829bbafb6ecbe710a2318054562903a6_img_breathe_2_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('8Zce6Mjl5v', 1457654031937, 0, '#2299ee', 2, 1, 'NONE', 'GLyuUJZ7iU', 'Meaningful and Deep Work',"+
                        " '45-Min of Intense Focus', '#4E6A78', 11, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-f59594a4-7eae-4a33-8d61-cc2723bcf422-img_deep_work_2_small.png',"+
                        " 'file:///android_asset/app_training/tfss-1aeda51f-6492-400d-a354-f796e6b9ad75-img_deep_work_2_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('AciEkDNc2U', 1493894281951, 0, '#16aec9', 5, 1, 'NONE', 'GLyuUJZ7iU', 'Productivity Beeper',"+
                        " 'Distraction-proof your work session', '#2B35BE', 7, 0, 0,"+
                        " 'file:///android_asset/app_training/e26ae3152571c8d5947411b3c9f87a3d_img_deep_work_5_small.png',"+
                        " 'file:///android_asset/app_training/8da6d0501c25c57388ee1c50191352c6_img_deep_work_5_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('aJkYKF7Via', 1477940637669, 0, '#f6c519', 8, 1, 'NONE', 'hSiQTS7KML', 'Sphere: Running Week 4',"+
                        " 'Mind Weeds', '#2B35BE', 9, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-ebb520f6-d618-44fa-9482-897468c5511f-tfss-f9751574-e267-4e1a-84d7-4137636a480a-img_exercise_4_small-2.png',"+
                        " 'file:///android_asset/app_training/tfss-e7114cea-d20f-4593-9775-b7bf2666ab75-tfss-ad545163-197a-4d4d-994a-51ff6a09f1e3-img_exercise_4_large-2.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('anUb5W5ym4', 1530543304566, 0, '#FF3D00', 10, 0, 'NONE', 'I6VQC2F26C', 'The View from Above',"+
                        " 'Experience Your Smallness', '#F7BC00', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/7ece3aacd4246cad66d446b014037b69_img_view_from_above_small.jpg',"+
                        " 'file:///android_asset/app_training/2552e882b96f4edce548a1064f6bc4e4_img_view_from_above.jpg');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('bF2tE4Nmw6', 1515670166136, 0, '#00acc1', 2, 1, 'NONE', '9SfJdKXPkx', 'Write Your Story',"+
                        " 'Become the Author of Your Life', '#8d642c', 8, 0, 0,"+
                        " 'file:///android_asset/app_training/b4aeeddafa0aefc7866c419ea24d134f_img_sit_think_2_small.png',"+
                        " 'file:///android_asset/app_training/7f2a0445dcdf30d2d97b893b21727dc7_img_sit_think_2_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('dMiVjN9dFZ', 1475513881507, 0, '#f6c519', 6, 1, 'NONE', 'hSiQTS7KML', 'Sphere: Running Week 2',"+
                        " 'Creating a Ritual', '#2B35BE', 15, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-e9cefafd-f17e-4adf-9734-c1d92d2ea276-tfss-f9751574-e267-4e1a-84d7-4137636a480a-img_exercise_4_small-2.png',"+
                        " 'file:///android_asset/app_training/0fbcb2229052db1f15a7907f2e12c969_img_exercise_4_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('DUaKAP2P6V', 1530543161255, 0, '#FFAB00', 9, 0, 'NONE', 'I6VQC2F26C', 'The Value of the Present Moment',"+
                        " 'Only this Deserves Your Attention', '#171717', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/4e71c5f367cea01c10aa9ab5ac59f81f_img_value_of_present_moment_small.jpg',"+
                        " 'file:///android_asset/app_training/dccfec7667320e3bc4d843d54f21cfd7_img_value_of_present_moment.jpg');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('F6vKdggOMw', 1530543943757, 0, '#00E676', 11, 0, 'NONE', 'I6VQC2F26C', 'Influencing Your Value System',"+
                        " 'Stop the Sting of Regret', '#2900A9', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/83b2620da7583e8eef9cf3f1a29d9f9c_img_internal_compass_small.jpg',"+
                        " 'file:///android_asset/app_training/eb6fc63186ee29fa5b3df284e5521b92_img_internal_compass.jpg');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('HKhcUvnBBQ', 1477942943750, 0, '#f6c519', 9, 1, 'NONE', 'hSiQTS7KML', 'Sphere: Running Week 5',"+
                        " 'The Barriers', '#2B35BE', 7, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-dc9f3fe5-8256-40a6-b277-3a4316c69294-small.png',"+
                        " 'file:///android_asset/app_training/tfss-31cf4fde-e985-4545-9f8e-5d6ab359fc02-large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('HLOoDKw64Y', 1540588737674, 0, '#00C5C9', 12, 1, 'NONE', 'I6VQC2F26C', 'Your Life On Repeat',"+
                        " 'Say Yes to Life Right Now', '#230B48', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/75802d77d443d603e5d91dff6f9ad568_img_life_on_repeat_small.jpg',"+
                        " 'file:///android_asset/app_training/2802bcf36f0bbea0917f6cd943cde191_img_life_on_repeat_large.jpg');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('hobmewGNaj', 1530542988617, 0, '#FC3C2D', 8, 0, 'NONE', 'I6VQC2F26C', 'The Child and the Sage',"+
                        " 'Avoid the Impulse Trap', '#1C1C1C', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/0e5684d5a891f2bfa14b54e906e1ba2a_img_child_and_the_sage_small.jpg',"+
                        " 'file:///android_asset/app_training/bc01586c628d1c07995427304f455464_img_child_and_the_sage.jpg');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('I7Aqu4RSxE', 1477942952851, 0, '#f6c519', 12, 1, 'NONE', 'hSiQTS7KML', 'Sphere: Running Week 8',"+
                        " 'The Final Challenge - 30 minutes!', '#2B35BE', 3, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-d0de9211-76db-4ea7-a359-f7bc8c27020d-small.png',"+
                        " 'file:///android_asset/app_training/tfss-78abf690-6144-442c-80f2-2f5f8a6d3583-large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('II4zFimpvm', 1537284663472, 0, '#00FFCF', 8, 1, 'NONE', 'nDedVNzEQR', 'Create Unrelentless Focus',"+
                        " 'Unleash Your Mental Strength', '#4B31A3', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/c8e4f59c9ed4f2c4f3ab5bb23763bea9_im_focus_meditation_small.jpg',"+
                        " 'file:///android_asset/app_training/4e1a3952c4afcc2f8e75ebe67bd98fa1_img_focus_meditation_large.jpg');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('ISNsL8DYPB', 1542886583457, 0, '#1EC8E9', 13, 1, 'NONE', 'I6VQC2F26C', 'A Space for Sleep',"+
                        " 'Visualizing Deep Relaxation', '#020038', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/124b5512ca8dbe3077d60bee64d183de_img_sleep_meditation_small.jpg',"+
                        " 'file:///android_asset/app_training/cefc700da7ec17becdee2c811d46233b_img_sleep_meditation.jpg');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('oYFRV85xbk', 1477942950303, 0, '#f6c519', 11, 1, 'NONE', 'hSiQTS7KML', 'Sphere: Running Week 7',"+
                        " 'Exercise as Meditation', '#2B35BE', 3, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-eeec8f9d-4c15-438a-a3ec-5e6548b7d26a-small.png',"+
                        " 'file:///android_asset/app_training/tfss-0cdb2232-c1a0-43b1-b2b9-cbde4122c77b-large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('pdeGP4KB61', 1493890680089, 0, '#26e8a7', 5, 1, 'NONE', 'nDedVNzEQR', 'A Fabulous Uplifting',"+
                        " 'Let us lift you up when you''re feeling down', '#2B35BE', 8, 0, 0,"+
                        " 'file:///android_asset/app_training/33931026d0d75d7ec11634d56e43592d_img_get_inspired_4_small.png',"+
                        " 'file:///android_asset/app_training/24108b78ed243dc9c11779d83f3d3c3c_img_get_inspired_4_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('QfeufG197e', 1475513886257, 0, '#f6c519', 5, 1, 'NONE', 'hSiQTS7KML', 'Sphere: Running Week 1',"+
                        " 'Start Exercising', '#2B35BE', 17, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-f9751574-e267-4e1a-84d7-4137636a480a-img_exercise_4_small.png',"+
                        " 'file:///android_asset/app_training/tfss-ad545163-197a-4d4d-994a-51ff6a09f1e3-img_exercise_4_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('Re4AUq7ajr', 1537284478724, 0, '#FF0073', 7, 1, 'NONE', 'nDedVNzEQR', 'Overwhelming Force',"+
                        " 'Use All the Tools at Your Disposal', '#0061AA', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/4645b73a0fc99ed9a8e36178b3cbb2bd_im_force_meditation_small.jpg',"+
                        " 'file:///android_asset/app_training/bc2a086e86258be8f920c87d1676859a_img_force_meditation_large.jpg');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('sOCGMq9kDW', 1490328129963, 0, '#fc3e1b', 3, 1, 'NONE', 'mIaJLGWof7', 'Meditate with your Breath',"+
                        " 'Meditate on your breath like a Zen Master', '#2B35BE', 9, 0, 0,"+
                        " 'file:///android_asset/app_training/d86bcea4bfbab9e100d3e025779f6d45_img_breathe_3_small.png',"+
                        " 'file:///android_asset/app_training/138bb428b8439cc69d57dc26f600dfea_img_breathe_3_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('vbcOLOWft3', 1476279417910, 0, '#f6c519', 7, 1, 'NONE', 'hSiQTS7KML', 'Sphere: Running Week 3',"+
                        " 'Transforming your Environment', '#2B35BE', 9, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-dc38b2e3-b364-4d2e-8343-3e6eb78b624b-tfss-f9751574-e267-4e1a-84d7-4137636a480a-img_exercise_4_small.png',"+
                        " 'file:///android_asset/app_training/tfss-00f0dbf0-a327-4464-8205-b4db22288424-tfss-ad545163-197a-4d4d-994a-51ff6a09f1e3-img_exercise_4_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('vXriAfCAdK', 1515669567598, 0, '#f06292', 1, 1, 'NONE', '9SfJdKXPkx', 'Shape Your Mind',"+
                        " 'Reprogram Your Reality', '#293E5A', 10, 0, 0,"+
                        " 'file:///android_asset/app_training/81d54f30c52d13044e056b4fa7605c0c_img_sit_think_1_small.png',"+
                        " 'file:///android_asset/app_training/e00fedb7c33ae9c3ed95a7925797082c_img_sit_think_1_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('yFcXM9rEXy', 1496725596324, 0, '#26e8a7', 6, 1, 'NONE', 'nDedVNzEQR', 'Unlock the Fierce Power of your Purpose',"+
                        " 'Create Burning Purpose', '#3F0093', 12, 0, 0,"+
                        " 'file:///android_asset/app_training/6953f78f52eda2c14959162374747de7_img_get_inspired_6_small.png',"+
                        " 'file:///android_asset/app_training/da0fcb9d7e815c07684414f5788cfd97_img_get_inspired_6_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('yzttvKvUFP', 1490168026806, 0, '#1e80f0', 4, 1, 'NONE', 'hSiQTS7KML', '10-Minute Do-Anywhere Intense Workout',"+
                        " 'All the benefits of a trip to the gym', '#1e80f0', 24, 1, 0,"+
                        " 'file:///android_asset/app_training/91b6a17443f9031b137d8c2de09b59a5_img_exercise_5_small.png',"+
                        " 'file:///android_asset/app_training/52eb3bfa9fe43fa606051b0ab4167e43_img_exercise_5_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, color, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('zPzYu0DHqf', 1530542638262, 0, '#002CFC', 7, 0, 'NONE', 'I6VQC2F26C', 'The Wall',"+
                        " 'Dismantle Your Blocks', '#3E0C18', 1, 0, 0,"+
                        " 'file:///android_asset/app_training/37e6962aa0bcc4b56f39d8f2910d89a6_img_wall_meditation_small.jpg',"+
                        " 'file:///android_asset/app_training/874bcd3a30c77904372a7c0cf7f6151c_img_wall_meditation.jpg');",

                "INSERT INTO training (id, createdAt, updatedAt, position, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('eJLgJFvove', 1458325854408, 0, 1, 'NONE', 'GLyuUJZ7iU', '25-Min \u201dJust Get Started\u201d',"+
                        " 'For the tasks that are difficult to start', '#1B71DE', 7, 0, 1,"+
                        " 'file:///android_asset/app_training/tfss-f583df28-6979-4381-8432-f8791197b9af-img_deep_work_1_small.png',"+
                        " 'file:///android_asset/app_training/tfss-2ce4a314-b3a7-4e2c-af6d-bfb4d9ad85c2-img_deep_work_1_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('f7PNqIo5OI', 1458254113901, 0, 3, 1, 'NONE', 'GLyuUJZ7iU', 'Blistering Focus',"+
                        " '2 Hours of Intense Focus', '#F6C519', 10, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-b2fb65b6-4774-4ec1-b18f-4e5819de53a3-img_deep_work_3_small.png',"+
                        " 'file:///android_asset/app_training/tfss-322f2857-b6ef-459f-9012-5e7d6e6624ba-img_deep_work_3_large.png');",

                "INSERT INTO training (id, createdAt, updatedAt, position, isPremium, downloadState, habitIds, name, subtitle, placeholderColor, " +
                        "trainingStepCount, allowSkip, isAvailableOffline, image, bigImage)" +
                        " VALUES ('qJZU3BXlVN', 1458254124025, 0, 4, 1, 'NONE', 'GLyuUJZ7iU', 'The 4-hour Deep Work Session!',"+
                        " 'Enter the flow state', '#118675', 14, 0, 0,"+
                        " 'file:///android_asset/app_training/tfss-014e183c-d9d1-4c8f-849a-d4bbf71dbe1e-img_deep_work_4_small.png',"+
                        " 'file:///android_asset/app_training/tfss-ffc66e58-87d6-4c60-b6e7-944c522a0b08-img_deep_work_4_large.png');",

                "INSERT INTO trainingcategory (id, createdAt, updatedAt, position, color, imageCropType, name, habitIds, trainingIds, image, bigImage)" +
                        " VALUES ('f6fUqs6YiO', 1515668520532, 1546952443545, 8, '#8ab0b5', 'NONE', 'Sit and Think',"+
                        " '9SfJdKXPkx,0yLRjfV17h', 'bF2tE4Nmw6,vXriAfCAdK',"+
                        " 'file:///android_asset/app_training/39eea57c9d18c47843fd74ad774c13c2_img_mmf_sit_think.png',"+
                        " 'file:///android_asset/app_training/71288cf835909208fe514bc24dbba7c9_img_mmf_sit_think_top.png');",

                "INSERT INTO trainingcategory (id, createdAt, updatedAt, position, color, imageCropType, name, habitIds, trainingIds, image, bigImage)" +
                        " VALUES ('jvKAlJB5yH', 1492101849427, 1546620931045, 7, '#e7477f', 'NONE', 'Breathe', 'mIaJLGWof7', '2KnzCgufvM,sOCGMq9kDW,8TZR4F3UNE',"+
                        " 'file:///android_asset/app_training/2d84bc234980d27f410732d6eeff4321_img_mmf_breathe.png',"+
                        " 'file:///android_asset/app_training/13dd8166d9156a1e0e882cff2a9de094_img_breathe_top.png');",

                "INSERT INTO trainingcategory (id, createdAt, updatedAt, position, color, imageCropType, name, habitIds, trainingIds, image, bigImage)" +
                        " VALUES ('NYUx0iPHva', 1492101959328, 1546625827586, 1, '#2b4b5c', 'NONE', 'Get Inspired',"+
                        " 'nDedVNzEQR,OtGJei7DFi', 'JHzCf2Mly4,twZlDjScDS,pdeGP4KB61,yFcXM9rEXy,8R7ECrDs7Z,4pbS9AdOvn,II4zFimpvm,Re4AUq7ajr',"+
                        " 'file:///android_asset/app_training/7ade68d5a59464a014f6a3f785db7c0b_img_mmf_inspire.png',"+
                        " 'file:///android_asset/app_training/c0e7c62d2e6bcf4664e0889ff57b4615_img_inspire_top.png');",

                "INSERT INTO trainingcategory (id, createdAt, updatedAt, position, color, imageCropType, name, habitIds, trainingIds, image, bigImage)" +
                        " VALUES ('o4CG471ahu', 1492101718869, 1546620938038, 0, '#43505a', 'LEFT_CENTER', 'Exercise',"+
                        " 'hSiQTS7KML',"+
                        " 'QJaHbe93pN,TPQOzgZHX4,aJkYKF7Via,dMiVjN9dFZ,qD46tQntYz,vbcOLOWft3,QfeufG197e,I7Aqu4RSxE,1viw7eukVD,HKhcUvnBBQ,oYFRV85xbk,yzttvKvUFP',"+
                        " 'file:///android_asset/app_training/3a964c120df307832832f3fbf6f8eb10_img_mmf_exercise_long.png',"+
                        " 'file:///android_asset/app_training/916491a10e60098bab6cdd1b8137249c_img_exercise_top.png');",

                "INSERT INTO trainingcategory (id, createdAt, updatedAt, position, color, imageCropType, name, habitIds, trainingIds, image, bigImage)" +
                        " VALUES ('OPhoLQm2mZ', 1492101890201, 1546620929246, 2, '#FC3F1B', 'NONE', 'Deep Work', 'GLyuUJZ7iU,oJcTvOdeOP',"+
                        " 'eJLgJFvove,8Zce6Mjl5v,qJZU3BXlVN,f7PNqIo5OI,AciEkDNc2U',"+
                        " 'file:///android_asset/app_training/424f0cdff0a77f7a17a99b925de281d1_img_mmf_deep_work_long.png',"+
                        " 'file:///android_asset/app_training/ade286783e8ed5cb257158a9a26c079c_img_deep_work_top.png');",

                "INSERT INTO trainingcategory (id, createdAt, updatedAt, position, color, imageCropType, name, habitIds, trainingIds, image, bigImage)" +
                        " VALUES ('pFndRzrR8o', 1492101646923, 1546620939638, 3, '#9526a9', 'NONE', 'Meditate', 'I6VQC2F26C,3uppZOpFoE',"+
                        " 'IG9GSQSIW1,QAckuWlxQG,juOvdrcHTH,r2ihpT5lsD,u867ySHTsi,D3FyrZJmFV,zPzYu0DHqf,hobmewGNaj,DUaKAP2P6V,"+
                        "anUb5W5ym4,F6vKdggOMw,ISNsL8DYPB,HLOoDKw64Y',"+
                        " 'file:///android_asset/app_training/ce9c7e4f82543ac87d8bb1184c34758f_img_mmf_meditate_long.png',"+
                        " 'file:///android_asset/app_training/c2f168422899e6240b5fbcb6fc6627c7_img_meditate_top.png');",

                "INSERT INTO trainingcategory (id, createdAt, updatedAt, position, color, imageCropType, name, habitIds, trainingIds, image, bigImage)" +
                        " VALUES ('RkUoZkkR4C', 1492101765944, 1546620934618, 6, '#3A98AD', 'NONE', 'Power Nap', '8umrTF6MaQ',"+
                        " 'qPcX0gcNmh,u6H4AK7QoR,yEAcSep9JJ',"+
                        " 'file:///android_asset/app_training/ac5277235172fa2ce0d63e02d5d8a969_img_mmf_power_nap_long.png',"+
                        " 'file:///android_asset/app_training/fdfe1e54b88bf56127a9710f2557ef68_img_powernap_top.png');",

                "INSERT INTO trainingcategory (id, createdAt, updatedAt, position, color, imageCropType, name, habitIds, trainingIds, image, bigImage)" +
                        " VALUES ('TDZYVRteJc', 1492101788402, 1546620933911, 4, '#3f51b5', 'RIGHT_CENTER', 'Yoga', '06SmfSRsEe',"+
                        " 'x6XkJpmT4P,en0CLLt9yz',"+
                        " 'file:///android_asset/app_training/63c361c4f193e72f9924b7e5a26eb3f3_img_mmf_yoga_long.png',"+
                        " 'file:///android_asset/app_training/ca0056ede377117cf2dabdf9e67de4fa_img_yoga_top.png');",

                "INSERT INTO trainingcategory (id, createdAt, updatedAt, position, color, imageCropType, name, habitIds, trainingIds, image, bigImage)" +
                        " VALUES ('VMOpVMQj0B', 1492101741428, 1546620936318, 5, '#0491d9', 'LEFT_CENTER', 'Stretch', 'kw1Dk4KRgp', 'ZCTFwW8jAp',"+
                        " 'file:///android_asset/app_training/56ac228814fcb0a9c94c2a5e45d33914_img_mmf_stretch_long.png',"+
                        " 'file:///android_asset/app_training/4d77319ba233b3563d7e79292f7aad92_img_stretch_top.png');",


                "INSERT INTO trainingstep (id, createdAt, updatedAt, isStep, isTextWhite, isFullScreen, position, training_id, duration, text, image)" +
                        " VALUES ('NDO12cXH2T', 1394786790387, 1544958072751, 0, 1, 1, 10, 'IG9GSQSIW1', 5000, 'Prepare yourself',"+
                        " 'file:///android_asset/app_training/05282b243f89abb81e90aa09012121b4_img_mmf_get_ready.png');",

                "INSERT INTO trainingstep (id, createdAt, updatedAt, isStep, isTextWhite, isFullScreen, position, training_id, duration, text, image, sound)" +
                        " VALUES ('IXr24pxbbo', 1394786790847, 1544958072515, 1, 1, 1, 20, 'IG9GSQSIW1', 335000, 'Breather',"+
                        " 'file:///android_asset/app_training/tfss-c2faa723-9139-43bd-838c-970fe9fee8f7-img_breather.png',"+
                        " 'file:///android_asset/app_training/d1e44aecd0e3f341f022d031901b58a6_breathing_meditation_dana.m4a');"

        };

    }
}
