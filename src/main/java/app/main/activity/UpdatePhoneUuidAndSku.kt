/*
 * Sends the given phone UUID, together with a fixed code, through the view model's repository.
 */
package app.main.activity

suspend fun updatePhoneUuidAndSku(viewModel: FileViewModel, phoneUuid: String) {
    viewModel.schoolApplicationRepository.sendPhoneUuidAndSku(phoneUuid, "1082AR");
}
