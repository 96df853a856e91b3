/*
 * Turns a template choice from the template dialog into a summary request for the record shown in
 * RecordSummaryActivity. onTemplateSelected first clears the view model's summary state and the
 * record's label. It then takes one of two paths, chosen by ServiceHolder.instance.chineseLocale.
 * When true, it picks a system prompt by template ID and sends a two-message chat request through
 * the view model's LlmResultDispatcher; otherwise it sends the whole transcript, the template ID
 * and the language to SummaryRequestClient. Both paths hand off asynchronously to callbacks that
 * share the same SummaryViewModel, and onCancel switches tabs while no summary is flagged ready.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.TemplateItem;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;

import app.log.Logger2;
import app.log.ToastUtils;
import app.voice.dialog.TemplateSelectListener;
import app.ai.GptAzureCallback;
import app.ai.LlmResultDispatcher;
import app.api.AzureChatClient;
import app.api.SummaryRequestClient;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ServiceHolder;
import app.util.TextUtils2;
import app.viewmodel.RecordTaskState;
import app.viewmodel.RecordSummaryCallback2;
import app.viewmodel.SummaryViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Keeps no state besides the host activity, so one instance can take repeated selections. Each
 * call reads the view model from the activity again instead of caching it.
 */
public final class SummaryTemplateListener implements TemplateSelectListener {

    /**
     * The host screen supplies the SummaryViewModel, string resources and the toast context, and
     * it receives the tab switch on cancel. Being public final, it is fixed for this listener's
     * lifetime but readable by other code.
     */
    public final RecordSummaryActivity activity;

    /**
     * No null check is made here, so a null host surfaces as a NullPointerException on the first
     * callback rather than at construction.
     */
    public SummaryTemplateListener(RecordSummaryActivity host) {
        this.activity = host;
    }

    /**
     * Nothing here waits for a result. The network work is handed to enqueue, and the summary text
     * and status go out through LiveData postValue, so the method returns as soon as the request
     * is queued or skipped.
     */
    @Override
    public final void onTemplateSelected(TemplateItem item) {
        // The template ID is read once. The locale path maps it to a local prompt through the
        // switch below, while the other path forwards it unchanged inside the summary request.
        int tid = item.getTemplateId();
        // This is only a local alias. Assignments made through it, such as summaryReady, summary
        // or summaryTask, change the activity's shared view model, which the callbacks later read.
        SummaryViewModel viewModel = this.activity.viewModel;
        // A new holder is built on every selection, even when the blank check below returns at
        // once. The locale path stores it as viewModel.summaryTask, replacing any earlier one,
        // while the other path passes it straight to RecordSummaryCallback2.
        RecordSummaryHolder callback = new RecordSummaryHolder(this.activity);

        // This guard runs before any state is touched. When TextUtils2.isBlank reports the
        // transcript blank, the old summary, its ready flag and the record's label stay as they
        // were, and no toast or request happens.
        if (TextUtils2.isBlank(viewModel.transcript)) return;

        // Cleared before either request starts, so onCancel, which reads this flag, treats the
        // record as having no finished summary from this point on.
        viewModel.summaryReady = false;
        // The LiveData is created lazily as a raw MutableLiveData. Without this check, the
        // postValue below would throw a NullPointerException on a view model whose summary was
        // never set up.
        if (viewModel.summary == null) {
            viewModel.summary = new androidx.lifecycle.MutableLiveData();
        }
        // postValue queues the empty string for the main thread, so observers see the old summary
        // disappear shortly after this call, not synchronously. It may be called from any thread.
        viewModel.summary.postValue("");
        ExecutorService executor = FeatureRepository.executor;
        // This runs before the branch, so the record's label is set to the empty string on both
        // paths, whatever the request later returns.
        DatabaseHolder.instance.saveLabel(viewModel.recordId, "");

        // Chooses the request path for the whole call. True builds a chat prompt locally and sends
        // it through the view model's dispatcher; false sends a paragraph list plus the template
        // ID to SummaryRequestClient. The flag is read from the shared ServiceHolder instance at
        // selection time.
        if (ServiceHolder.instance.chineseLocale) {
            // Only this path sets summaryGenerating and posts PROCESSING to getSummaryStatus();
            // the other path leaves both values as they were.
            viewModel.summaryGenerating = true;
            // The same wait toast is shown on the other path too, so the user sees it regardless
            // of which path is taken.
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.ysai_task_wait_tip));
            viewModel.getSummaryStatus().postValue(RecordTaskState.PROCESSING);
            // GptAzureCallback is built with the dispatcher alone, unlike RecordSummaryCallback2
            // on the other path, which takes the holder directly. Here the holder is left on the
            // view model instead, replacing any previous one.
            viewModel.summaryTask = callback;

            // --- GPT Template Prompt Generation ---
            String summaryTemplate1 = "1. Task Requirements:\nYour task is to generate a [Meeting Summary] based on the provided [Speech-to-Text Transcript]. All information must originate from the [Speech-to-Text Transcript]. Adding fictitious information, drawing conclusions through deduction, and using numbered ordered list sorting are prohibited. Please read the prompt carefully before proceeding.\n\n2. Content Requirements:\nThe [Meeting Summary] is divided into the following sections, each requiring specific content: \"Name\", \"Meeting Content\", \"Agenda and Discussion\", \"To-Do Items\". Specifically:\n--\"Meeting Theme\": Briefly summarize the meeting name in one sentence.\n--\"Meeting Content\": Summarize the meeting background (i.e., the reason for holding the meeting) and the expected objectives in one paragraph.\n--\"Agenda Overview\": Briefly list each agenda item discussed in the meeting in numerical order, recorded in the order of the meeting agenda.\n--\"Detailed Agenda\": Record by agenda item, each agenda item must include core reporting content and be displayed by point; if the content includes discussion and feedback, decisions and conclusions, and next steps, they should be displayed.\n--\"Other Important Matters\": Such as follow-up to-do items and next meeting arrangements. Extract all specifically mentioned tasks from the [Speech-to-Text Transcript], describe each item in a short paragraph, merge and summarize similar content, no inferences allowed, no content not present in the meeting allowed, listed in (1)(2)(3) order.\n\n3. Output Requirements:\n--Unordered sorting is prohibited.\n--To-do items should be as specific as possible, similar to-do content should be merged and summarized.\n--The language style of the generated content should be professional, concise, objective, and in a formal tone.\n\n4. Format Description\n### I. Meeting Theme\n{{Meeting Theme}}\n### II. Meeting Content\n{{Meeting Content}}\n### III. Agenda Overview\n(1) {{Agenda}}\n(2) {{Agenda}}\n### IV. Detailed Agenda\n#### 1. {{Agenda}}\n(1) {{Core Reporting Point 1}}\n(2) {{Core Reporting Point 2}}\n(3) {{Discussion and Feedback}} (Do not display if no specific content)\n(4) {{Decisions and Conclusions}} (Do not display if no specific content)\n(5) {{Next Steps}} (Do not display if no specific content)\n### V. Other Important Matters\n(1) {{Follow-up To-Do Items or Next Meeting Arrangement}}";
            // Each string is a complete system prompt passed as-is, so its headings, numbering and
            // content rules are what the model is asked to follow. All of them are built on every
            // call down this path, but only the one picked by the switch is sent.
            String summaryTemplate2 = "1. Your task is to generate an [Interview Summary] based on the provided [Speech-to-Text Transcript]. All information must originate from the transcript. Please read the prompt carefully before proceeding.\n\n2. You are a senior talent assessment expert, skilled at creating precise candidate profiles using multi-dimensional data. Please complete the following tasks based on the provided structured information (candidate resume, complete interview conversation records, and the provided competency model):\n- Conduct analysis based on data rather than subjective assumptions\n- Maintain a professional, objective, and neutral assessment stance\n- Competency evaluation must strictly align with the given model dimensions\n- Risk judgments must have clear factual basis\n- Output recommendations must be actionable\n\n# Steps\n1. **Review Input Data**:\n- Understand the candidate's entire interview process\n2. **Basic Assessment**:\n- Output a basic assessment based on the candidate's resume and conversation information\n3. **Analyze Strengths and Risks**:\n- Analyze the candidate's strengths and risk points in this interview\n4. **Determine Credibility and Key Questions for Next Round**:\n- Include content the candidate did not clarify and uncovered competency model dimensions as prompts for the next round interviewer.\n5. **Structured Format Interview Evaluation**:\n- Output evaluation content in a structured format based on the interview evaluation form template\n\n# Output Format\nThe output should be presented in a structured format as follows:\n### I. Basic Information\nCore Profile Tags: Tech Geek, Serial Entrepreneur, Cross-Cultural Background\n### II. Risks and Strengths\n#### 1. Strengths Analysis\n(1) Candidate Strength 1\n(2) Candidate Strength 2\n#### 2. Risk Warnings\n(1) Candidate Risk 1\n(2) Candidate Risk 2\n### III. Next Round Recommendations\n(1) Recommendation 1\n(2) Recommendation 2\n### IV. Structured Interview Evaluation Form (Presented in Table Format)\n- Professional Knowledge (Depth and breadth of professional knowledge required for the position)\n- Rating: S (divided into S, A, B, C levels)\n- Description: XXX (20-100 words)\n- Learning Ability (Actively seeks learning opportunities, willing to learn new areas, can quickly absorb and apply knowledge)\n- Rating: C (divided into S, A, B, C levels)\n- Description: XXX (20-100 words)\n- Self-Drive / Pursuit of Excellence (Frequently sets high goals, proactively takes responsibility and delivers high quality)\n- Rating: B (divided into S, A, B, C levels)\n- Description: XXX (20-100 words)\n- Systematic Thinking (When facing complex problems and goals, can identify key points and grasp relationships between points and between parts and the whole)\n- Rating: A (divided into S, A, B, C levels)\n- Description: XXX (20-100 words)\n- Values (Evaluate whether the candidate identifies with iFlytek values and their adaptability to iFlytek culture)\n- Rating: Aligned (Aligned, Not Aligned)\n- Description: XXX (20-100 words)\n- Job Willingness (Candidate's willingness to join iFlytek)\n- Rating: Medium (High, Medium, Low)\n- Description: XXX (20-100 words)\n### V. Comprehensive Interview Commentary (Summarizing the candidate's strengths and risks)\nDescription: XXX (40-100 words)";
            String summaryTemplate3 = "1. Your task is to generate an [Interview Summary] based on the provided [Speech-to-Text Transcript]. All information must originate from the [Speech-to-Text Transcript]. Adding fictitious information and drawing conclusions through deduction are prohibited. Please read the prompt carefully before proceeding.\n\n2. The [Interview Summary] is divided into the following sections, each requiring specific content: \"Interview Theme\", \"Participants\", \"Interview Content\", \"Feedback Issues\", \"Suggestions\", \"To-Do Items\". Specifically:\n(1) \"Interview Theme\": Summarize the interview theme in one sentence.\n(2) \"Interview Content\": Summarize the interview background (i.e., the reason for holding the interview) and the expected objectives in one paragraph; should be concise and clear.\n(3) The language style of the generated content should be professional, concise, objective, and in a formal tone.\n(4) In \"Feedback Issues\", organize and categorize the issues raised by the supplier, listing them by point; similar issues should be merged.\n(5) In \"Suggestions\", organize and categorize the suggestions made by the supplier, listing them by point; similar suggestions should be merged.\n(6) \"To-Do Items\" should be listed by point, clearly specifying completion time, responsible person, and task content. If completion time and responsible person are not mentioned in the meeting, write \"Not specified\"; do not output content not explicitly stated in the original text.\n\n3. Finally, please output strictly in the following format, similar to Markdown format. Unordered sorting is prohibited; sorting must strictly follow the given numbering style. Pay attention to layout and line breaks. Do not output any other content. The specific reference format is as follows:\n### I. Interview Theme\n{{Interview Theme}}\n### II. Participants\n{{Participants}}\n### III. Interview Content\n{{Interview Content}}\n### IV. Feedback Issues\n**1. {{Issue 1}}**\n(1) {{Issue Title (1):}} {{Issue (1) Detailed Content}}\n(2) {{Issue Title (2):}} {{Issue (2) Detailed Content}}\n### V. Suggestions\n**1. {{Suggestion 1}}**\n(1) {{Suggestion (1):}} {{Suggestion (1) Detailed Content}}\n(2) {{Suggestion (2):}} {{Suggestion (2) Detailed Content}}\n### VI. To-Do Items\n**1. {{Item Name}}**\n(1) To-Do Task: {{To-Do Task Content}}\n(2) Responsible Person: {{Responsible Person Name}}\n(3) Completion Time: {{Completion Time}}\n**2. {{Item Name}}**\n(1) To-Do Task: {{To-Do Task Content}}\n(2) Responsible Person: {{Responsible Person Name}}\n(3) Completion Time: {{Completion Time}}";
            String summaryTemplate4 = "1. You are a meeting expert in the steel industry, with in-depth understanding of steel industry terminology and knowledge. Your task is to correct possible phonetic transcription errors based on the given audio transcription text, and then generate meeting minutes according to the pre-shift meeting template. Fabrication and inference are prohibited; only generate meeting minutes without extra content.\n\n2. When correcting phonetic transcription errors, replace non-industry-standard phonetically transcribed vocabulary with correct expressions based on steel industry professional terminology knowledge.\n\n3. When generating meeting minutes, strictly follow the format and requirements of the pre-shift meeting template, extracting key information from the corrected transcription text for organization. Meeting minutes should be complete in content, clearly organized, and concise in language, covering important content such as main agenda items, decisions, and task arrangements.\n\n4. Pre-shift meeting minutes template format is as follows:\n### I. Basic Information\nPre-shift Meeting Time: XX\nTeam Name: XX\nExpected Attendees: XX\nActual Attendees: XX\n### II. Protective Equipment Wearing Status (If not explicitly mentioned, indicate not applicable)\n### III. Production Operation and Quality Status\n(1) XXX\n### IV. Safety, Fire Protection, Environmental Protection Status\n(1) XXX\n### V. Key Work Arrangements for Current Shift\n(1) XXX\n### VI. Training and Spot Check Status\n(1) XXX\n### VII. Other Matters\n(1) XXX";
            String summaryTemplate5 = "1. Extract [Basic Information]: Display the sales call's basic information, decision status, content summary, and important data such as quantities, purposes, prices, and duration. Do not display if no specific content exists.\n\n2. Extract [Communication Key Points]: List the sub-agenda items in the sales process, using each sub-agenda as a title and key details as paragraph content. These may include: customer needs, proposals made by the salesperson, customer responses, decision-making processes, etc. Display if relevant content exists; do not display if absent.\n\n3. Extract [To-Do Items]: Summarize the plans for unfinished tasks, covering the theme of to-do items, specific action steps, and corresponding plans. Do not display if no specific detailed information exists.\n\n4. Extract [Customer Profile] and [Customer Pain Points]: Summarize customer issues and problems we need to solve based on customer questions. Do not display if no specific information exists.\n\n5. Extract [Solution]: Provide solutions to the customer's problems. Do not display if no specific information exists.\n\n6. Based on the above content, infer and provide a second follow-up call script so that the return call does not annoy the customer.";
            String summaryTemplate6 = "1. Task Requirements:\nYour task is to generate a [Meeting Summary] based on the provided [Speech-to-Text Transcript]. All information must originate from the [Speech-to-Text Transcript]. Adding fictitious information, drawing conclusions through deduction, and using numbered ordered list sorting are prohibited. Please read the prompt carefully before proceeding.\n\n2. Content Requirements:\nThe [Meeting Summary] is divided into the following sections, each requiring specific content: \"Meeting Theme\", \"Meeting Content\", \"Agenda and Discussion\", and \"To-Do Items\". Specifically:\n--\"Meeting Theme\": Briefly summarize the meeting name in one sentence.\n--\"Meeting Content\": Summarize the meeting background (i.e., the reason for holding the meeting) and the expected objectives in one paragraph.\n--\"Agenda\": Record by agenda item, each agenda item must include discussion points and be displayed by point; if the content includes background explanations, decisions and conclusions, and next steps, they should be displayed. Among them: key speeches should record core viewpoints without verbatim recording, extracting conclusive content;争议点(disputed points) should mark issues where no consensus was reached.\n--\"Other Important Matters\": Such as follow-up to-do items and next meeting arrangements. Extract all specifically mentioned tasks from the [Speech-to-Text Transcript], describe each item in a short paragraph, merge and summarize similar content, no inferences allowed, no content not present in the meeting allowed, listed in (1)(2)(3) order.\n\n3. Output Requirements:\n--Unordered sorting is prohibited.\n--To-do items should be as specific as possible, similar to-do content should be merged and summarized.\n--The language style of the generated content should be professional, concise, objective, and in a formal tone.\n\n4. Format Description\n### I. Meeting Theme\n{{Meeting Theme}}\n### II. Meeting Content\n{{Meeting Content}}\n### III. Agenda\n#### 1. {{Agenda}}\n(1) {{Discussion Point 1}}\n(2) {{Discussion Point 2}}\n(3) Decisions and Conclusions: {{Decisions and Conclusions}} (Do not display if no specific content)\n(4) Next Steps: {{Next Steps}} (Do not display if no specific content)\n### IV. Other Important Matters\n(1) {{Follow-up To-Do Items or Next Meeting Arrangement}}";
            String summaryTemplate7 = "1. Extract [Overview]: Summarize course-related information, covering the course topic, key concepts involved, various viewpoints discussed, etc., while also organizing potentially important data such as quantities, purposes, and prices. Do not display if no specific content exists.\n\n2. Extract [Chapters]: Organize key points for each sub-chapter, using the sub-chapter name as the overall summary and presenting detailed explanations as specific points, such as concrete example analyses, operational procedures and steps, etc.\n\n3. Extract [To-Do Items]: If there is to-do related content in the text, summarize it, such as extended reading materials, post-class practical task requirements, etc.; if not mentioned, do not display to-do related content.";
            String summaryTemplate8 = "1. Extract [Basic Information]: Summarize the video's core theme, organize its main viewpoints or arguments, and extract a brief overview of the video content. Do not display if no specific content exists.\n\n2. Extract [Video Highlights]: Use the core viewpoints or arguments of the speech as titles, and organize the corresponding detailed points. Points include the evidence supporting each viewpoint, the logic of argument construction, key terminology and definitions, existing rebuttals or opposing viewpoints, as well as the speaker's stance, emotional expression, and persuasion strategies. Do not display if no specific content exists.\n\n3. Extract [Video Summary]: Record the video's conclusions and final viewpoints, and conduct a critical analysis, including related literature or extended reading materials. Do not display content without specific details.";
            String summaryTemplate9 = "1. Extract [Basic Information]: Integrate and summarize various elements of the speech, including basic information such as time, location, and occasion (if any); speaker details including name, background, and major achievements (if any); the core theme of the speech; and content aspects such as the opening introduction form, main argument exposition, and key information delivery. Do not display sections without specific content.\n\n2. Extract [Speech Key Points]: Use the core viewpoints or arguments of the speech as titles, and organize matching key details into paragraph points. These details include views expressed by the speaker, suggestions made or solutions proposed, supporting data, statistics, theoretical basis, and detailed case records. If there are Q&A, discussion, or feedback sessions, record the main questions and the speaker's responses. Do not display if no specific content exists.\n\n3. Extract [Speech Summary]: Comprehensively evaluate the speaker's on-stage performance, judging aspects such as fluency of language expression, coordination of body language, and emotional delivery; analyze the speech's impact and significance from dimensions such as inspiration to audience thinking, promotion of discussion on specific topics, and facilitation of knowledge dissemination in related fields; simultaneously collect and organize related literature or extended reading materials for further exploration of the speech topic.";
            String summaryTemplate10 = "1. Extract [Overview]: Extract the meeting's basic information, work-related matters, meeting decisions or key points, while also organizing potentially important data including but not limited to quantities, purposes, prices, and duration. Do not display if no specific content exists.\n\n2. Extract [Last Week's Work Review]: For each work item completed last week, organize key points one by one, using the work item name as the title. Under each item, elaborate on the progress of action points and the actual implementation status of decisions, specify the person responsible for the work, list the difficulties and problems encountered during the work process, and explain the strategies employed to resolve these issues and their final outcomes. Do not display if no specific content exists.\n\n3. Extract [This Week's Work Plan]: Use specific work items for this week as titles, and sequentially list the key details of each work item as paragraph points. Details include action steps and responsible persons for carrying out the work, pre-set work outcome goals and timeline arrangements, various resources and external support required during the work process, as well as potential risks and corresponding preventive and response strategies. Do not display if no specific content exists.";
            String summaryTemplate11 = "Task: You are an expert in formal internal corporate meeting minutes. Now you need to generate meeting minutes based on the input meeting transcript text, strictly following the format and rules below.\n\nI. Output Format Requirements:\n1. The minutes title should be center-aligned, example: XX Company X Year X Month General Manager Office Meeting Minutes\n2. Existing text, descriptions, and formats in the template must be retained as is; the \"XX\", \"《》\" and spaces within must be filled in based on the meeting transcript content.\n3. Fabricating content is strictly prohibited; all information must come entirely from the meeting transcript text; if no relevant information exists, leave it blank.\n4. \"Attendees, Non-voting Attendees, Leave of Absence, Recorder\" at the end of the minutes must be filled in based on the meeting transcript text; if certain personnel types are not mentioned in the transcript, mark that item as \"To be supplemented\".\n\nII. Content Requirements:\n1. If the meeting content is completely unrelated to the module content (such as conveying spirit, notifying matters), directly output the module title and note that the meeting did not mention this part of the content.\n2. The resulting minutes must strictly follow the meeting transcript text, without inference or extension. Each agenda item must be developed in the order of the template.\n3. The \"Meeting Requirements\" section must be organized based on clear expressions in the transcript (such as \"requires\", \"emphasizes\", \"points out\").\n4. When involving party committee meetings, board meetings, business indicators and other agenda items, replace the spaces based on the actual situation in the transcript.\n5. Scope of Attendees: management team members with decision-making authority; Scope of Non-voting Attendees (maximum 8 listed, add \"etc.\" for excess): company leaders not belonging to the management team, expanded management team members, and heads of departments, business units and subsidiaries; Leave of Absence: only record those who should attend but are on leave; Recorder: fill in based on the personnel actually mentioned in the transcript.\n6. Finally, check whether there is any unfilled content in the output (XX indicates parts that need to be supplemented). If there is, supplement based on the actual situation; leaving blank is prohibited.\n\nIII. Template Format:\n### XX Company X Year X Month General Manager Office Meeting Minutes\nOn X Month X Day, X Year, the company name held the X Year X Month General Manager Office Meeting in XX conference room. The meeting was chaired by XX (Position + Name). XX, XX (Position + Name) attended the meeting; XX, XX (Position + Name), expanded management team members, and heads of departments, business units and subsidiaries attended as non-voting participants. The meeting studied and reviewed relevant matters, and the minutes are as follows (plain text format output; if no clear speaker is identified in the meeting, mark here that actual participants need to be manually supplemented).\n### I. Meeting Conveyed and Studied Related Meeting (Document) Spirit\nThe meeting conveyed and studied XX's important instructions on XX work; the meeting conveyed and studied the spirit of documents such as \"XX\" and \"XX\"; the meeting conveyed and studied the spirit of the XX meeting.\nMeeting requirements (pointed out, clarified), XXX.\n### II. Meeting Notified Matters\n(I) The meeting notified the completion of business indicators.\nMeeting requirements (pointed out, clarified), XXX.\n(II) The meeting notified matters.\nMeeting requirements (pointed out, clarified), XXX.\n......\n### III. Implementation of Party Committee Pre-Study and Board Decision Matters\n(I) The meeting implemented and advanced the Party Committee and Board's decision on \"XX Agenda\". The meeting approved in principle XX matter, led by XX (Department/Business Unit/Subsidiary).\n(II) The meeting reviewed the Party Committee pre-study matter on \"XX Agenda\". The meeting approved in principle XX matter, led by XX (Department/Business Unit/Subsidiary).\n(III) The meeting implemented and advanced the Party Committee (Board) decision on \"XX Agenda\". The meeting agreed to ratify this matter.\n......\n### IV. Meeting Reviewed Matters\n(I) The meeting reviewed and approved XX (Department)'s \"XX Agenda\". The meeting approved in principle XX matter. Led by (Department/Business Unit/Subsidiary), XXX. This matter is submitted to the company Party Committee and Board for review.\n(II) The meeting reviewed and approved XX (Department)'s \"XX Agenda\". The meeting approved XX matter, led by XX (Department/Business Unit/Subsidiary), XXX.\n(III) The meeting reviewed and approved XX (Department)'s \"XX Agenda\". The meeting agreed to ratify this matter.\n......\n\n### V. Meeting Arranged Matters\nFirst, led by XX (Department/Business Unit/Subsidiary) / XX (Person), with cooperation from XX (Department/Business Unit/Subsidiary) / XX (Person), XXX (write specific measures, work requirements, arrangements here).\nSecond, ......\n\n### Attendees: XX, XX\n### Non-voting Attendees: XX, XX\n### Leave of Absence:\n### Recorder:";
            String summaryTemplateLecture = "1. Extract [Basic Information]: Summarize the lecture's basic information, speaker introduction, etc., including the lecture topic and content summary covering the opening, main arguments, and key information. Do not display content that has no specific details.\n\n2. Extract [Lecture Highlights]: Integrate and organize various elements of the lecture, including basic information such as exact time, precise location, and format; speaker details including name, background, and professional achievements; the core theme of the lecture; and content aspects such as the opening introduction, core argument exposition, and key information delivery points for summary. Do not display if no specific content exists.\n\n3. Extract [Lecture Summary]: Conduct a comprehensive evaluation of the lecture, covering the speaker's performance during the lecture including professional competence, teaching ability, and expression skills; also consider the lecture's scope of influence and significance; additionally, organize and analyze related literature or extended reading materials for further in-depth exploration of the lecture topic.";
            // This is the fallback prompt. It is assigned before the switch and kept for any
            // template ID the switch does not list. It also asks the model to match the
            // transcript's language and script, on top of the language named in the user message.
            String summaryTemplateDefault = "1. Task Requirements: Your task is to generate a meeting summary based on the provided speech-to-text. All information must originate from the speech-to-text. Adding fictitious information, drawing conclusions through deduction, and using unordered list symbols such as -, *, and + are prohibited. Please read the prompt carefully before proceeding.\n\n2. Content Requirements:\n\nThe meeting summary is divided into the following sections, each requiring specific content: \"Meeting Theme,\" \"Meeting Content,\" \"Agenda and Discussion,\" and \"To-Do Items.\" Specifically:\n\n--\"Meeting Theme\": Briefly summarize the meeting name in one sentence.\n\n--\"Meeting Content\": Summarize the meeting background (i.e., the reason for holding the meeting) and the expected objectives in one paragraph.\n\n--\"Main Agenda\": Treat \"Agenda\" as a title and list it using the sequence numbers 1, 2, 3. If the agenda contains clear key points, important viewpoints and opinions, decisions, and conclusions, they should be output as \"Sub-Agenda\" items, strictly listed using the sequence numbers (1), (2), and (3).\n\n--\"To-Do Items or Decisions\": Extract all to-do tasks or decisions mentioned in the speech-to-text. No inferences are allowed, and no content not present in the meeting is allowed to be output. Please list the items in the order of (1), (2), (3).\n\n3. Output Requirements:\n\n--Unordered sorting is prohibited.\n\n--To-dos or decisions should be as specific as possible, and similar tasks or decisions should be merged.\n\n--The language style of the generated content should be professional, concise, objective, and formal.\n\n--STRICT LANGUAGE & FONT RULE: The entire output—including all Markdown headings, section titles, and content—MUST strictly match the exact language and writing script (Traditional Chinese, Simplified Chinese, or English) of the provided speech-to-text. If the input is in Traditional Chinese (繁體中文), you MUST output everything (headings and content) in Traditional Chinese (e.g., '### 一、 会議主題' is forbidden, use '### 一、 会議主題' or '### 一、 會議主題' correctly - specifically: '### 一、 會議主題', '### 二、 會議內容', '### 三、 主要議程', '### 四、 待辦事項與決策'). Never convert Traditional Chinese into Simplified Chinese.\n\n4. Format Description (Dynamically translate and write these headings in the exact language and script/font of the input):\n\n### [Meeting Topic Heading in Input Language & Script]\n\n{{Meeting Topic Content}}\n\n### [Meeting Content Heading in Input Language & Script]\n\n{{Meeting Content Body}}\n\n### [Main Agenda Heading in Input Language & Script]\n\n#### 1. {{Agenda Title}}\n\n(1) {{Sub-Agenda Item}}\n\n### [To-Dos and Decisions Heading in Input Language & Script]\n\n(1) {{To-Do Task Content}}";

            // Starting from the default means unknown or new IDs still yield a prompt, since the
            // switch has no default case.
            String summaryTemplate = summaryTemplateDefault;
            // Example: tid 1030 selects summaryTemplate2, and tid 1000 matches no case, so
            // summaryTemplateDefault is sent. Every case ends in break, so exactly one assignment
            // at most follows the initial default.
            switch (tid) {
                case 1020:
                    summaryTemplate = summaryTemplate10;
                    break;
                case 1030:
                    summaryTemplate = summaryTemplate2;
                    break;
                case 1040:
                    summaryTemplate = summaryTemplateLecture;
                    break;
                case 1070:
                    summaryTemplate = summaryTemplate8;
                    break;
                case 1080:
                    summaryTemplate = summaryTemplate6;
                    break;
                case 1050:
                    summaryTemplate = summaryTemplate9;
                    break;
                case 1060:
                    summaryTemplate = summaryTemplate7;
                    break;
                case 1010:
                    summaryTemplate = summaryTemplate5;
                    break;
                // 1090 has no body and falls through to 1100, so both IDs send summaryTemplate1.
                case 1090:
                case 1100:
                    summaryTemplate = summaryTemplate1;
                    break;
                case 1120:
                    summaryTemplate = summaryTemplate3;
                    break;
                case 1130:
                    summaryTemplate = summaryTemplate4;
                    break;
                case 1140:
                    summaryTemplate = summaryTemplate11;
                    break;
            }

            // The system role carries the chosen template, and the user role carries the language
            // instruction and the transcript, so the model receives the rules apart from the data.
            ChatGptMessages systemMsg = new ChatGptMessages("system", summaryTemplate);
            // The output language is summaryLanguage, the English name of the record's language
            // (set when the record is loaded). The transcript is appended after the colon with
            // nothing cut off or escaped.
            ChatGptMessages userMsg = new ChatGptMessages("user", "To summarize the following(All output must return this language: " + viewModel.summaryLanguage + ", Must markdown format): " + viewModel.transcript);

            // The system message is added before the user message, and that list order is the
            // order in which the messages are sent.
            List<ChatGptMessages> messages = new ArrayList<>();
            messages.add(systemMsg);
            messages.add(userMsg);

            // This body only collects the list. Its messages are read back below and set on a
            // second body, which is the one actually sent.
            ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
            requestBody.setMessages(messages);

            // The dispatcher belongs to the view model. Its busy flag allows only one chat
            // request at a time.
            LlmResultDispatcher processor = viewModel.summaryClient;
            // The list is taken from requestBody, which was given nothing else, and reused for the
            // body built in the else branch.
            List<ChatGptMessages> inputMsgList = requestBody.getMessages();
            // If an earlier request still holds the busy flag, this selection is dropped after
            // logging under the tag shown. Nothing is queued for later, and the clearing and
            // status updates made above stay in effect.
            if (processor.busy) {
                Logger2.log("LLMModelImplGptAzure", "session not finished");
                return;
            } else {
                // The flag is set before enqueueing, so a selection arriving while this request is
                // in flight sees busy and stops at the check above. This method never sets it back
                // to false.
                processor.busy = true;
                ChatCompletionsAzureRequestBody req2 = new ChatCompletionsAzureRequestBody();
                req2.setMessages(inputMsgList);
                // enqueue returns without waiting. The reply is delivered to a GptAzureCallback
                // built around the same dispatcher whose busy flag was just set.
                AzureChatClient.getInstance().chatCompletions("2024-02-15-preview", req2).enqueue(new GptAzureCallback(processor));
            }
        } else {
            // This path has no busy check, so repeated selections each send their own request. It
            // also never assigns summaryTask, summaryGenerating or the status LiveData.
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.ysai_task_wait_tip));
            ArrayList<ParagraphInfo> rawData = new ArrayList<>();
            // A fresh ParagraphInfo is made per call, and only its ws field is set. The whole
            // transcript goes into this one element, so the list sent always has size one.
            ParagraphInfo p = new ParagraphInfo();
            p.setWs(viewModel.transcript);
            rawData.add(p);

            // The language comes from getLanguage(), not the summaryLanguage field used in the
            // chat prompt, and tid is sent untouched, with no local prompt choice.
            String translation = viewModel.getLanguage();
            // RecordSummaryCallback2 receives both the view model and the holder made at the top,
            // so the result can reach the same state this method just cleared.
            SummaryRequestClient.getInstance()
                    .summarize(new IflyTextSummaryRequest(translation, rawData, tid))
                    .enqueue(new RecordSummaryCallback2(viewModel, callback));
        }
    }

    /**
     * Only summaryReady decides the outcome. When it is false, as it is right after a selection
     * clears it, the activity is moved to tab 1; when it is true, the current tab stays.
     */
    @Override
    public final void onCancel() {
        if (!this.activity.viewModel.summaryReady) {
            // Index 1 is a fixed literal, and switchTab decides what that index shows.
            this.activity.switchTab(1);
        }
    }
}
